package com.jalnevo.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/**
 * Seek bar for the media (music, video, games) volume.
 */
public class MediaSeekBar extends VolumeSeekBar {

    public MediaSeekBar(Context context, AttributeSet attrs) {
        // The base constructor registers a volume receiver; call release() when done.
        super(context, attrs, AudioManager.STREAM_MUSIC);
    }
}
