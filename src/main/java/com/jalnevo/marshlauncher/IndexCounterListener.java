/*
 * Implements Marker with a mutable index, starting at zero, tied to one launcher.
 */
package com.jalnevo.marshlauncher;

final class IndexCounterListener implements Marker {
    final Launcher launcher;
    int index;
    
    IndexCounterListener(final Launcher launcher) {
        this.launcher = launcher;
        this.index = 0;
    }
}
