/*
 * Redraws the view's time and date text; before both views exist, it does nothing.
 */
package com.jalnevo.lowidget.weather;

final class TimeUpdateRunnable implements Runnable {
    final MainView mainView;

    TimeUpdateRunnable(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void run() {
        if(mainView.dateText != null && mainView.timeText != null) {
            mainView.timeText.setText(MainView.formatTime(mainView.appContext));
            mainView.dateText.setText(mainView.formatDate());
        }
    }
}
