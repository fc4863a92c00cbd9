package com.jalnevo.blurfilter;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.R;

/**
 * Last timed step of the guide, posted 17.2 s after the start. If teaching is still active it
 * shows the settings panel and buttons, hides the playing caption and puts back the overview
 * title.
 */
final class ShowFinalTextTask implements Runnable {
    final TeachingView view;

    ShowFinalTextTask(TeachingView paramTeachingView) {
        view = paramTeachingView;
    }

    @Override
    public final void run() {
        if (Launcher.isTeaching) {
            view.settingView.setVisibility(0);
            view.buttonView.setVisibility(0);
            view.playingText.setVisibility(8);
            view.helpText.setText(R.string.desktop_user_guide);
            // Clearing the flag lets a replay run StartGuideTask again and makes the next
            // showTitle play the slide-in animation.
            view.guideStarted = false;
        }

    }
}
