package com.jalnevo.marshlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the live seek bar value as a percent offset by 50, so progress 0 displays "50%".
 */
final class PercentSeekBarListener
    implements SeekBar.OnSeekBarChangeListener
{

    private final TextView percentView;
    final LauncherSetting setting;

    PercentSeekBarListener(LauncherSetting ls, TextView textview)
    {
        super();
        setting = ls;
        
        percentView = textview;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress 40 shows "90%".
        percentView.setText((new StringBuilder()).append(i + 50).append("%").toString());
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
