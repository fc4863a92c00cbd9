/*
 * Shows a seek bar's progress in a text view as a percentage; for example, progress 40 displays
 * 40%. Nothing happens when tracking starts or stops.
 */
package com.jalnevo.marshlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    private final TextView valueText;

    SeekBarListener(LauncherSetting pref, TextView opacity) {
        super();
        this.setting = pref;
        valueText = opacity;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shown unscaled, so the label is a true percentage only when the bar's
        // maximum is 100.
        valueText.setText((new StringBuilder()).append(progress).append("%")
                .toString());
    }
}
