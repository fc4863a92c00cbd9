/*
 * A volume seek bar fixed to the ringing stream; its range, starting position and live updates all
 * come from VolumeSeekBar's constructor.
 */
package com.jalnevo.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/**
 * Seek bar for the ringtone volume.
 */
public class RingtoneSeekBar extends VolumeSeekBar {

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, AudioManager.STREAM_RING);
    }
}
