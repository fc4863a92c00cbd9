package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * The first-run terms' Go: the terms are accepted, so they close and do not show again.
 */
final class GoClickListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    GoClickListener(LauncherLoadingTermsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Clears the new-install mark, so the terms are not shown on the next start.
        LauncherApplication.clearNewInstall(view.getContext());
        view.setVisibility(View.GONE);
    }
}
