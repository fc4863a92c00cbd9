/*
 * Watches brightness settings for a ShortcutPanel. On each change it reads the current screen
 * brightness and passes it to the panel's updateBrightness, so the brightness tile follows the
 * system value.
 */
package com.jalnevo.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.Slog;

final class BrightnessObserver extends ContentObserver
{
    final ShortcutPanel panel;

    BrightnessObserver(ShortcutPanel shortcutPanel, Handler handler)
    {
        super(handler);
        this.panel = shortcutPanel;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
    	// Any exception from reading the setting or updating the panel is caught and only logged,
    	// so a failed read leaves the tile unchanged.
    	try
        {
    		Slog.log("brightness", "brightness6_1: " + PackageUtils.getScreenBrightness(this.panel.context));
            this.panel.updateBrightness(PackageUtils.getScreenBrightness(this.panel.context));
        }
        catch (Exception e)
        {
        	Slog.log("brightness", "brightness6_2");
        }
    }
}
