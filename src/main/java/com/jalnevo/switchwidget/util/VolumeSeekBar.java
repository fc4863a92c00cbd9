package com.jalnevo.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar bound to the volume of one audio stream: moving it sets the stream volume, and a
 * volume change made elsewhere (keys, other apps) moves it, until release().
 */
public abstract class VolumeSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    final AudioManager audioManager;
    final int streamType;
    private BroadcastReceiver volumeReceiver;

    VolumeSeekBar(Context context, AttributeSet attrs, int streamType) {
        super(context, attrs);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.streamType = streamType;
        // One progress step per volume step: progress and stream volume map one to one.
        setMax(audioManager.getStreamMaxVolume(streamType));
        // Set before the listener is attached, so the first value is not written back.
        setProgress(audioManager.getStreamVolume(streamType));
        setOnSeekBarChangeListener(this);
        volumeReceiver = new VolumeChangeReceiver(this);
        // Registered on the constructor's context; release() unregisters through getContext(), so
        // the two must be the same context. Until then the receiver holds the bar.
        context.registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    /**
     * Stops following volume changes. Called when the screen that holds the bar is destroyed.
     */
    public void release() {
        // A second release() finds the receiver null and does nothing.
        if (volumeReceiver != null) {
            getContext().unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves are written back; updates from the receiver would loop.
        if (fromUser) {
            // Flags 0: no system volume panel and no sound with the change.
            audioManager.setStreamVolume(streamType, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
