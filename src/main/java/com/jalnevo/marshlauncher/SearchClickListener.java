package com.jalnevo.marshlauncher;

import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.List;

/**
 * The drawer's search button: opens the app search over all apps (nothing happens before the
 * apps are loaded).
 */
final class SearchClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost host;

    SearchClickListener(AppsCustomizeTabHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The feedback is given even when the apps are not loaded yet and nothing opens.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The host's context must be the Launcher; any other context fails the cast.
        if (AppsCustomizePagedView.allApps != null) {
            ((Launcher) host.getContext()).openSearch((List) AppsCustomizePagedView.allApps);
        }
    }
}
