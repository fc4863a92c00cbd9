/*
 * Mutable app record; name, title and icon path start as empty strings, other fields null or
 * false.
 */
package com.jalnevo.marshlauncher;

final class AppEntry3 {
    String appName = "";
    String appTitle = "";
    String packageName;
    String className;
    String iconPath = "";
    String label;
    boolean enabled;
}
