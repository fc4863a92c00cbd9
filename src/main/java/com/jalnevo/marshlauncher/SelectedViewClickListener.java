/*
 * Selects a view that is not yet selected, shows the held text view unless launcher.state is 0,
 * and tells the workspace the indicator was clicked; clicks on an already selected view do
 * nothing.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.TextView;

final class SelectedViewClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final TextView textView;
    
    SelectedViewClickListener(final Launcher launcher, final TextView textView) {
        this.launcher = launcher;
        this.textView = textView;
    }
    
    @Override
    public final void onClick(final View view) {
        if (!view.isSelected()) {
            view.setSelected(true);
            if (this.launcher.state != 0) {
                this.textView.setVisibility(View.VISIBLE);
            }
            this.launcher.workspace.onIndicatorClicked();
        }
    }
}
