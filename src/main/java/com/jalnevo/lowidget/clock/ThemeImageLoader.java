/*
 * Loads the images for the saved widget clock theme into the clock view's dial and hand views. The
 * two built-in keys use bundled drawables and keep the second hand shown. Any other key is looked
 * up in the external theme package, whose key, dial, hour, minute and optional second arrays are
 * parallel: the position of the key in the key array selects the drawable from each of the others.
 * If the package can't be opened, the first built-in theme's images are shown and its key replaces
 * the saved one.
 */
package com.jalnevo.lowidget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class ThemeImageLoader implements Runnable {

    final ClockView clockView;

    ThemeImageLoader(final ClockView clockView) {
        super();
        this.clockView = clockView;
    }

    @Override
    public final void run() {
        final String key = SettingsPreferences.getWidgetClockTheme(this.clockView.getContext());
        if (TextUtils.equals(key, "lo_clock_theme_key_default_first")) {
            this.clockView.dialView.setImageResource(R.drawable.lo_clock_theme_default_first_dial);
            this.clockView.hourHand.setImageResource(R.drawable.lo_clock_theme_default_first_hour);
            this.clockView.minuteHand.setImageResource(R.drawable.lo_clock_theme_default_first_minute);
            this.clockView.secondHand.setImageResource(R.drawable.lo_clock_theme_default_first_second);
            this.clockView.setHideSecondHand(false);
        } else if (TextUtils.equals(key, "lo_clock_theme_key_default_second")) {
            this.clockView.dialView.setImageResource(R.drawable.lo_clock_theme_default_second_dial);
            this.clockView.hourHand.setImageResource(R.drawable.lo_clock_theme_default_second_hour);
            this.clockView.minuteHand.setImageResource(R.drawable.lo_clock_theme_default_second_minute);
            this.clockView.secondHand.setImageResource(R.drawable.lo_clock_theme_default_second_second);
            this.clockView.setHideSecondHand(false);
        } else {
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY; the call throws NameNotFoundException
                // when the package is not installed.
                Context themeContext = this.clockView.getContext().createPackageContext("com.kk.kkwidget.kkclockwidgettheme", 2);
                if (themeContext != null) {
                    Resources resources = themeContext.getResources();
                    
                    int keyArrayId = resources.getIdentifier("widget_clock_style_list_key", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int dialArrayId = resources.getIdentifier("widget_clock_style_list_dial", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int hourArrayId = resources.getIdentifier("widget_clock_style_list_hour", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int minuteArrayId = resources.getIdentifier("widget_clock_style_list_minute", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int secondArrayId = resources.getIdentifier("widget_clock_style_list_second", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    
                    // Only the second-hand array is optional; if any of the other four is missing,
                    // the method ends and the views keep their current images.
                    if (dialArrayId != 0 && keyArrayId != 0 && hourArrayId != 0 && minuteArrayId != 0) {
                        String[] keys = resources.getStringArray(keyArrayId);
                        
                        TypedArray dials = resources.obtainTypedArray(dialArrayId);
                        TypedArray hours = resources.obtainTypedArray(hourArrayId);
                        TypedArray minutes = resources.obtainTypedArray(minuteArrayId);
                        
                        // A package without a second-hand array gets its second hand hidden.
                        this.clockView.setHideSecondHand(secondArrayId == 0);
                        
                        TypedArray seconds = null;
                        // The seconds array is obtained only if ClockView.hideSecondHand reads
                        // false after the call above; otherwise seconds stays null.
                        if (!ClockView.hideSecondHand) {
                            seconds = resources.obtainTypedArray(secondArrayId);
                        }
                        
                        // Only the key, dial, hour and minute lengths are compared; if any of them
                        // differs, nothing is drawn.
                        if (keys.length == dials.length() && keys.length == hours.length() && keys.length == minutes.length()) {
                            for (int i = 0; i < keys.length; i++) {
                                // The first matching key wins, and a key that is not in the array
                                // leaves the views unchanged.
                                if (TextUtils.equals(key, keys[i])) {
                                    // The ids come from the package, so they are resolved through
                                    // that package's Resources rather than the app's.
                                    this.clockView.dialView.setImageDrawable(resources.getDrawable(dials.getResourceId(i, 0)));
                                    this.clockView.hourHand.setImageDrawable(resources.getDrawable(hours.getResourceId(i, 0)));
                                    this.clockView.minuteHand.setImageDrawable(resources.getDrawable(minutes.getResourceId(i, 0)));
                                    
                                    // 4 and 0 are View.INVISIBLE and View.VISIBLE; an invisible
                                    // hand still takes up its layout space.
                                    this.clockView.secondHand.setVisibility(ClockView.hideSecondHand ? 4 : 0);
                                    if (!ClockView.hideSecondHand && seconds != null) {
                                        this.clockView.secondHand.setImageDrawable(resources.getDrawable(seconds.getResourceId(i, 0)));
                                    }
                                    
                                    break;
                                }
                            }
                            
                            // Each TypedArray obtained above is recycled once the lookup is
                            // finished.
                            dials.recycle();
                            hours.recycle();
                            minutes.recycle();
                            
                            if (seconds != null) {
                                seconds.recycle();
                            }
                            
                            return;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
                
                this.clockView.dialView.setImageResource(R.drawable.lo_clock_theme_default_first_dial);
                this.clockView.hourHand.setImageResource(R.drawable.lo_clock_theme_default_first_hour);
                this.clockView.minuteHand.setImageResource(R.drawable.lo_clock_theme_default_first_minute);
                this.clockView.secondHand.setImageResource(R.drawable.lo_clock_theme_default_first_second);
                
                // Saving the first built-in key makes later runs take the bundled-drawable branch
                // instead of trying the package again.
                SettingsPreferences.setWidgetClockTheme(this.clockView.getContext(), "lo_clock_theme_key_default_first");
            }
        }
    }
}
