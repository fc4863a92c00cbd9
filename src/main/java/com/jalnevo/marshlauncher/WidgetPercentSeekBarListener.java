/*
 * Mirrors a seek bar's position into a text view as a percentage while it moves; the touch start
 * and stop callbacks do nothing.
 */
package com.jalnevo.marshlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class WidgetPercentSeekBarListener
    implements SeekBar.OnSeekBarChangeListener
{

    private final TextView percentView;
    final LauncherSetting setting;

    WidgetPercentSeekBarListener(LauncherSetting ls, TextView textview)
    {
        super();
        setting = ls;
        
        percentView = textview;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Uses the same +50 offset as the saved scales, so progress 0 reads "50%" and 100 reads
        // "150%".
        percentView.setText((new StringBuilder()).append(i + 50).append("%").toString());
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
