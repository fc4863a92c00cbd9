package com.jalnevo.marshlauncher;

/**
 * What holds a position of the launcher's own (IndexCounterListener's index); it asks for nothing
 * more.
 */
interface Marker {
}
