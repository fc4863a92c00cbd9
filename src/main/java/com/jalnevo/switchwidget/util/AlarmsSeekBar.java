/*
 * A volume seek bar fixed to the alarm stream; its range, starting position and live updates all
 * come from VolumeSeekBar's constructor.
 */
package com.jalnevo.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/**
 * Seek bar for the alarm volume.
 */
public class AlarmsSeekBar extends VolumeSeekBar {

    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, AudioManager.STREAM_ALARM);
    }
}
