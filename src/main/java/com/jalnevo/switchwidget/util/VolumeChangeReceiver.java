package com.jalnevo.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Moves a volume seek bar to its stream's current volume after any volume change.
 */
final class VolumeChangeReceiver extends BroadcastReceiver {
    final VolumeSeekBar seekBar;

    VolumeChangeReceiver(VolumeSeekBar seekBar) {
        super();
        this.seekBar = seekBar;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any volume broadcast rereads this bar's own stream. The change comes from code, so
        // onProgressChanged sees fromUser false and does not write it back.
        seekBar.setProgress(seekBar.audioManager.getStreamVolume(seekBar.streamType));
    }
}
