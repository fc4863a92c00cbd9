package com.jalnevo.marshlauncher;

/**
 * The edit-mode panel's store of its items; the panel keeps its items in its own lists.
 */
final class ItemStore {
}
