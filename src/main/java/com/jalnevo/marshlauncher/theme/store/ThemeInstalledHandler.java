/*
 * Handler holding its ThemeInstalledView; it adds no message handling of its own and passes every
 * message to the base Handler.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.os.Handler;
import android.os.Message;

final class ThemeInstalledHandler extends Handler {
    final ThemeInstalledView installedView;

    ThemeInstalledHandler(ThemeInstalledView themeInstalledView) {
        this.installedView = themeInstalledView;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
