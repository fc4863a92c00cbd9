/*
 * Quick-settings row of Wi-Fi, mobile data, ringer, brightness and airplane tiles whose selected
 * state mirrors the device. The constructor inflates the layout, reads each setting once to set up
 * the tiles and wires the clicks. It then registers the receivers and the observer that push later
 * system changes back into the panel; unregister undoes those registrations. Taps either toggle a
 * setting directly or cycle the ringer and brightness indexes, which index parallel icon, label
 * and value arrays. Brightness changes go out as broadcasts, and the static helpers scale a value
 * by 255 onto an Activity window and the system setting.
 */
package com.jalnevo.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.Slog;

public final class ShortcutPanel extends LinearLayout implements View.OnClickListener, View.OnLongClickListener
{

    private View rootView;
    Context context;

    LinearLayout wifiLayout;
    LinearLayout dataLayout;
    private LinearLayout ringerLayout;
    private LinearLayout brightnessLayout;
    LinearLayout airplaneLayout;

    private ImageView ringerIcon;
    private ImageView brightnessIcon;

    private TextView wifiText;
    private TextView dataText;
    private TextView ringerText;
    private TextView brightnessText;
    private TextView airplaneText;

    /**
     * Indexed by brightnessLevel 0..3; entry 3 is the automatic icon, which pairs with -1 in
     * brightnessValues.
     */
    private int[] brightnessIcons = new int[]
    {
    		R.drawable.switch_brightness_low,
    		R.drawable.switch_brightness_middle,
    		R.drawable.switch_brightness_high,
    		R.drawable.switch_brightness_auto
    };
    /**
     * Brightness broadcast for each level when the tile is tapped; -1 marks automatic mode, which
     * setSystemBrightness handles as its own case.
     */
    private int[] brightnessValues = { 64, 128, 192, -1 };

    /**
     * Current index into the brightness arrays, derived from the system value by updateBrightness
     * or advanced by taps.
     */
    int brightnessLevel = 0;
    /**
     * Index into ringerIcons and ringerLabels; RingerReceiver also writes it with whatever
     * PackageUtils.getRingerMode returns.
     */
    int ringerMode = 0;

    private int[] ringerIcons = new int[]
    {
    		R.drawable.switch_ringer_off_vibrate_off,
    		R.drawable.switch_ringer_on_vibrate_off,
    		R.drawable.switch_ringer_off_vibrate_on
    };
    private int[] ringerLabels = new int[] { R.string.ringer_mute, R.string.ringer_sound,
            R.string.ringer_vibrate };

    /**
     * These are built in field initializers with this panel before the constructor body runs; they
     * only receive events once the constructor registers them.
     */
    private BroadcastReceiver ringerReceiver = new RingerReceiver(this);
    private BroadcastReceiver airplaneReceiver = new ConnectivityReceiver2(this);
    private ContentObserver brightnessObserver = new BrightnessObserver(this, new Handler());
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * Owner's handler, which may be null; notifyHandler sends nothing in that case.
     */
    private Handler handler;

    public ShortcutPanel(Context context,Handler handler)
    {
        super(context);
        this.context = context;
        this.handler = handler;

        LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this panel as the root attaches the layout to it, so the findViewById
        // lookups below search inside it.
        rootView = layoutInflater.inflate(R.layout.sliding_bar_shortcut_viewpager_fragment1, this);

        wifiLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_wifi);
        dataLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_data);
        ringerLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_ringer);
        brightnessLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_moon);
        airplaneLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_airplane);

        ringerIcon = (ImageView)rootView.findViewById(R.id.shortcut_img_ringer);
        brightnessIcon = (ImageView)rootView.findViewById(R.id.shortcut_img_moon);

        wifiText = (TextView)rootView.findViewById(R.id.shortcut_text_wifi);
        dataText = (TextView)rootView.findViewById(R.id.shortcut_text_data);
        ringerText = (TextView)rootView.findViewById(R.id.shortcut_text_ringer);
        brightnessText = (TextView)rootView.findViewById(R.id.shortcut_text_moon);
        airplaneText = (TextView)rootView.findViewById(R.id.shortcut_text_airplane);

        // The custom typeface is applied only when the repository returns one; otherwise the
        // layout's default font stays.
        Typeface typeface = FontRepository.getTypeface(this.context);
        if (typeface != null)
        {
            int fontStyle = FontRepository.getTypefaceStyle(this.context);

            wifiText.setTypeface(typeface, fontStyle);
            dataText.setTypeface(typeface, fontStyle);
            ringerText.setTypeface(typeface, fontStyle);
            brightnessText.setTypeface(typeface, fontStyle);
            airplaneText.setTypeface(typeface, fontStyle);
        }

        // Each initial read sits in its own try, so a failing query leaves only that tile at its
        // default state and the rest still initialise.
        try
        {
        	dataLayout.setSelected(PackageUtils.isMobileDataEnabled(this.context));
        }
        catch (Exception e)
        {
        }
        try
        {
        	wifiLayout.setSelected(PackageUtils.isWifiEnabled(this.context));
        }
        catch (Exception e)
        {
        }
        try
        {
            // Passing apply false only redraws the tile; the system ringer is not rewritten at
            // startup.
            ringerMode = PackageUtils.getRingerMode(this.context);
            updateRingerMode(ringerMode, false);
        }
        catch (Exception e3)
        {
        }

    	try
        {
    		updateBrightness(PackageUtils.getScreenBrightness(this.context));
    		brightnessText.setSelected(true);
        }
        catch (Exception e)
        {
        }

    	try
        {
    		airplaneLayout.setSelected(PackageUtils.isAirplaneModeOn(this.context));
        }
        catch (Exception e)
        {
        }

        wifiLayout.setOnClickListener(this);
        ringerLayout.setOnClickListener(this);
        brightnessLayout.setOnClickListener(this);
        airplaneLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        // Only the Wi-Fi tile has a long-press action.
        wifiLayout.setOnLongClickListener(this);

        // Registration comes last, after every view exists, because the callbacks touch those
        // views; each registration pairs with a call in unregister.
        this.context.registerReceiver(this.ringerReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
        this.context.registerReceiver(this.airplaneReceiver, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
        // One observer watches both the brightness level and the brightness mode, so switching to
        // or from automatic also triggers a refresh.
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, this.brightnessObserver);        
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), true, this.brightnessObserver);
        this.context.registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Undoes the four registrations made by the constructor, using the same context they were
     * registered on.
     */
    public final void unregister()
    {
        if (this.ringerReceiver != null)
        {
            this.context.unregisterReceiver(this.ringerReceiver);
        }
        
        if (this.airplaneReceiver != null)
        {
            this.context.unregisterReceiver(this.airplaneReceiver);
        }

        if (this.brightnessObserver != null)
        {
            this.context.getContentResolver().unregisterContentObserver(this.brightnessObserver);
            this.brightnessObserver = null;
        }

        if (this.connectivityReceiver != null)
        {
            this.context.unregisterReceiver(this.connectivityReceiver);
        }
    }

    @Override
    public final void onClick(View v)
    {
    	// Below API 17 the airplane setting is toggled directly and the tile is flipped. On 17 and
    	// later the system settings screen opens instead, the owner's handler is notified, and the
    	// tile is not changed here.
    	if(v==airplaneLayout)
    	{
	        if(Build.VERSION.SDK_INT<17)
	        {
		    	boolean selected = airplaneLayout.isSelected();
		    	
		    	PackageUtils.setAirplaneMode(context, !selected);
		    	airplaneLayout.setSelected(!selected);
	        }
	        else
	        {
		    	PackageUtils.openAirplaneModeSettings(context);
		    	notifyHandler();
	        }
    	}
    	if(v==wifiLayout){
    		try
            {
    			// Toggles from the tile's selected state rather than a fresh system read. If the
    			// write throws, the tile is not flipped.
    			boolean selected = wifiLayout.isSelected();
    	    	
    			PackageUtils.setWifiEnabled(context, !selected);
    			wifiLayout.setSelected(!selected);
            }
            catch (Exception e)
            {
            }
    	}

        if(v==ringerLayout)
        {
            // Cycles 0 → 1 → 2 → 0: at the last index the value is set to -1 so the increment
            // wraps to 0. Passing apply true then writes the new mode to the system.
            if(ringerMode>=ringerIcons.length-1)
        	{
        		ringerMode = -1;
        	}
            ringerMode++;
            updateRingerMode(ringerMode, true);
            String label = "setRingerChange"+ringerMode;
        }
        if(v==brightnessLayout)
        {
        	// Cycles 0 → 1 → 2 → 3 → 0 the same way. Passing true broadcasts the matching
        	// brightnessValues entry, so level 2 sends 192 and level 3 sends -1.
        	if(brightnessLevel>=brightnessIcons.length-1)
        	{
        		brightnessLevel = -1;
        	}
        	brightnessLevel++;
        	setBrightnessLevel(brightnessLevel, true);
        	String label = "brightness"+brightnessLevel;
        }
        if(v==dataLayout)
        {
        	// Mobile data is toggled only when the telephony service reports a non-empty operator
        	// name; with no operator the tap does nothing.
        	String str = ((TelephonyManager) this.context.getSystemService("phone")).getNetworkOperatorName();
        	if (str != null && str.length() != 0)
            {
            	boolean selected = this.dataLayout.isSelected();
            	PackageUtils.setMobileDataEnabled(this.context, !selected);
            	this.dataLayout.setSelected(selected ? false : true);
            }
        }
    }

    private void notifyHandler()
    {
        if (this.handler != null)
        {
            // 4097 is the message code the owner's handler expects
            this.handler.obtainMessage(4097).sendToTarget();
        }
    }

    /**
     * Forwards the raw value in a broadcast, then buckets it into a level: below 0 is automatic
     * (3), up to 96 is low (0), up to 160 is middle (1), and above 160 is high (2). For example,
     * 128 gives level 1 and the middle icon.
     */
    final void updateBrightness(int brightness)
    {
        Slog.log("brightness", "brightness2_1: " + brightness);
        Intent intent = new Intent("com.jalnevo.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
    	intent.putExtra("extra_change_brightness_progress", brightness);
    	context.sendBroadcast(intent);
        
        if (brightness < 0)
        {
            this.brightnessLevel = 3;
        }
        else if (brightness <= 96)
        {
            this.brightnessLevel = 0;
        }
        else if (brightness <= 160)
        {
            this.brightnessLevel = 1;
        }
        else if (brightness > 160)
        {
            this.brightnessLevel = 2;
        }
        Slog.log("brightness", "brightness2_3: " + brightnessLevel);
        // False here, so redrawing from the system value does not send a change broadcast back
        // out.
        this.setBrightnessLevel(this.brightnessLevel, false);
    }

    /**
     * The level must be 0..3, because it indexes both brightness arrays directly.
     */
    private void setBrightnessLevel(int brightnessLevel, boolean setBrightness)
    {
    	Slog.log("brightness", "brightness3_1: " + brightnessLevel+
    			"brightness3_2: " + setBrightness);
        this.brightnessIcon.setImageResource(this.brightnessIcons[brightnessLevel]);
        if (setBrightness)
        {
        	Slog.log("brightness", "brightness3_2");
        	Intent intent = new Intent("com.jalnevo.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
        	intent.putExtra("extra_change_brightness_progress", brightnessValues[brightnessLevel]);
        	this.context.sendBroadcast(intent);
        }
    }

    /**
     * Needs an Activity context, since it casts to reach the window. A value of -1 takes the
     * automatic path and passes true to PackageUtils.setScreenBrightness. Any other value is first
     * scaled onto the window unless window brightness is disabled (128 / 255.0 ≈ 0.502), then
     * written with false.
     */
    public static void setSystemBrightness(int brightness, Context context)
    {
    	Slog.log("brightness", "brightness4_1: " + brightness);
        if (brightness != -1)
        {
        	if(!PackageUtils.isWindowBrightnessDisabled())
        	{
        		WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        		layoutParams.screenBrightness = (float) (brightness / 255.0);
                ((Activity) context).getWindow().setAttributes(layoutParams);
        	}
        	// A failed write to the system setting is logged and ignored, so the window change
        	// above still holds.
        	try
        	{
        		Slog.log("brightness", "brightness4_2");
        		PackageUtils.setScreenBrightness(context.getContentResolver(), brightness, false);
        	}
        	catch (Exception e)
        	{
        		Slog.log("brightness", "brightness4_3");
        	}
        }
        else
        {
        	try
        	{
        		Slog.log("brightness", "brightness4_4");
        		PackageUtils.setScreenBrightness(context.getContentResolver(), brightness, true);
        	}
        	catch (Exception e)
        	{
        		Slog.log("brightness", "brightness4_5");
        	}
        }
    }


    /**
     * Adjusts only the Activity window, using float division by 255 (64 gives about 0.251); the
     * system setting is left untouched.
     */
    public static void setWindowBrightness(int brightness, Context context)
    {
    	if(!PackageUtils.isWindowBrightnessDisabled())
    	{
    		Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = ((float) brightness) / ((float) 255.0f);
            Slog.log("brightness", "brightness2_2: " + layoutParams.screenBrightness);
            window.setAttributes(layoutParams);
    	}
    }

    @Override
    public final boolean onLongClick(View view)
	{
    	// Returns true for the wifi tile, so its long press is reported as consumed.
    	boolean r = false;
    	if(view == wifiLayout)
    	{
    		//跳转WIFI 设置
    		 PackageUtils.openWifiSettings(context);
    		 // Notifies the owner after opening settings, as the airplane tap does on newer
    		 // systems.
    		 notifyHandler();
    		 r = true;
    	}
		return r;
	}

    /**
     * Static entry point that RingerReceiver uses to redraw the ringer tile without applying the
     * mode.
     */
    static void refreshRingerMode(ShortcutPanel panel, int mode)
    {
        panel.updateRingerMode(mode, false);
    }

    /**
     * Negative modes are ignored; any other mode indexes the three-entry icon and label arrays, so
     * it must be 0..2. Mode 0, the mute entry, leaves the label unselected. With apply true, the
     * index is converted by PackageUtils.toRingerMode before it is set on the system.
     */
    private void updateRingerMode(int mode, boolean apply)
    {
        if (mode < 0)
        {
            return;
        }
        this.ringerIcon.setImageResource(ringerIcons[mode]);
        this.ringerText.setText(ringerLabels[mode]);
        if(mode == 0)
        {
        	this.ringerText.setSelected(false);
        }
        else
        {
        	this.ringerText.setSelected(true);
        }
        if (apply)
        {        	
            PackageUtils.setRingerMode(context, PackageUtils.toRingerMode(mode));
        }
    }
}
