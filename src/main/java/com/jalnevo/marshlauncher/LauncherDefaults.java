/*
 * Final class with no fields or methods.
 */
package com.jalnevo.marshlauncher;

public final class LauncherDefaults
{
}
