/*
 * Builds an activity with a sliding menu behind its content. It sets the title and inflates a menu
 * frame. When the sidebar setting is on, it fills the frame with a SidebarFragment and applies the
 * margin, style and background-color settings. When it is off, it hands the menu the real screen
 * width. Both paths then register show and hide callbacks, apply the wallpaper-derived menu color,
 * and register an exit-launcher broadcast receiver that onDestroy unregisters. A result for
 * request code 51 stores the chosen favorite apps and reloads the fragment's favorites.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.slidingmenu.lib.SlidingMenu;
import com.jalnevo.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {

	protected Fragment menuFragment;
	Runnable pendingRunnable = new StartTaskRunnable(this);

	protected BroadcastReceiver exitReceiver;
	private int titleResId;

	public BaseActivity(int titleResId) {
		this.titleResId = titleResId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(titleResId);
		
		View menuFrame = getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null);
		setBehindContentView(menuFrame);
		
		// sidebarEnabled is static, so its value is shared by every instance and rewritten on each
		// onCreate.
		sidebarEnabled = SettingsPreferences.isSideBarEnabled(this);
		if(sidebarEnabled) {
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			// menuFragment is only created when the sidebar is enabled, and stays null otherwise.
			menuFragment = new SidebarFragment();
			t.replace(R.id.menu_frame, menuFragment);
			t.commit();
		}

		SlidingMenu sm = aN();
		
		if(sidebarEnabled) {
			sm.c(1);
			int dimen = getResources().getDimensionPixelSize(R.dimen.sidebar_margin_size);
			sm.a((int)dimen);
			
			String value = SettingsPreferences.getSideBarStyle(this);
			// Only the exact stored value "not full screen" selects this style.
			if (TextUtils.equals(value, "not full screen")) {
				sm.j();
			}
			
			int color = SettingsPreferences.getSideBarBackgroundColor(this);
			FrameLayout frame = (FrameLayout) findViewById(R.id.menu_frame);
			frame.setBackgroundColor(color);
	        
			sm.a(true);
		} else {
			Point screenSize = new Point();
			Display disp = getWindowManager().getDefaultDisplay();
			// getRealSize includes system decorations. If calling it raises an Error, getSize is
			// used instead.
			try {
				disp.getRealSize(screenSize);
			} catch(Error e) {
				disp.getSize(screenSize);
			}
			DisplayMetrics metrics = new DisplayMetrics();
			disp.getMetrics(metrics);
			sm.a(0, screenSize.x);
			sm.b(2);
			sm.a(false);
		}
		
		float fade = 1.1f;
		sm.a(fade);
		
		sm.a(new ActivityShowCallback(this));
		sm.a(new ActivityHideCallback(this));

		refreshMenuColor();
		
		// Registered on each onCreate and released in onDestroy.
		exitReceiver = new ExitLauncherReceiver(this);
		registerReceiver(exitReceiver, new IntentFilter("com.jalnevo.broadcast.action_exit_launcher"));
	}

	public static boolean sidebarEnabled = false;

	public final void refreshMenuColor() {
		int color = SettingsPreferences.getLoColorWallpaper(this);
		aN().setBackgroundColor(color);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 51 with data present is handled, and every result is still passed to
		// the superclass afterwards.
		if(requestCode == 51 && data != null){
			String control_apps = data.getStringExtra("intent_key_apps");
			try {
				SettingsPreferences.setSideBarFavoriteApp(this, control_apps);				
				((SidebarFragment) menuFragment).favoriteContainer.loadApps();
			} catch(Exception e) {
				// A failure in storing the favorites or reloading them is printed and swallowed,
				// so super.onActivityResult still runs.
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    protected void onDestroy() {
    	super.onDestroy();
        // Unregister errors are swallowed and the field is nulled, so a second call skips the
        // unregister.
        if (exitReceiver != null) {
            try {
                unregisterReceiver(exitReceiver);
            } catch (Exception e) {
            }
            exitReceiver = null;
        }
    }
    
}
