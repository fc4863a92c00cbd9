/*
 * Click handler for the detail area: runs MainView's slide-and-fade animation on the whole view,
 * then hides the detail layout and shows the main layout and divider.
 */
package com.jalnevo.lowidget.weather;

import android.view.View;

final class ExpandClickListener implements android.view.View.OnClickListener {
    final MainView mainView;

    ExpandClickListener(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void onClick(View view) {
        MainView.fadeIn(mainView);
        mainView.detailLayout.setVisibility(View.GONE);
        mainView.mainLayout.setVisibility(View.VISIBLE);
        mainView.dividerLine.setVisibility(View.VISIBLE);
    }
}
