package com.jalnevo.marshlauncher.util;

/**
 * The launcher's UI helper that the all-apps page keeps a reference to (Launcher.getUiHelper).
 */
public class UiHelper {
}
