/*
 * Empty final class with no members.
 */
package com.jalnevo.marshlauncher.config;

public final class EmptyConfig {
}
