/*
 * Shows a full-width progress dialog while a screenshot is taken, and finishes when
 * HidenActivityReceiver hears the progress-dismiss broadcast. The receiver is registered in
 * onCreate before the dialog is shown and is unregistered in onDestroy.
 */
package com.jalnevo.loscreenshot;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import com.b.a.b_2;
import com.jalnevo.loscreenshot.util.ScreenDensity;
import com.jalnevo.marshlauncher.R;

/**描述：截图进行中的进度窗口，收到关闭广播后结束。
* 
*/
public class HidenActivity extends Activity {
	
	private BroadcastReceiver stopReceiver = new HidenActivityReceiver(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(stopReceiver, new IntentFilter(
				"com.jalnevo.util.ACTION_PROGRESSBAR_DISMISS"));
		Dialog progDialog = new Dialog(this,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		progDialog.setContentView(R.layout.screenshot_screenshoting);
		progDialog.show();
		// The height is 80 scaled by ScreenDensity.density; for example, a density of 2.0 gives
		// 160 pixels, and the width fills the screen.
		progDialog.getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT, (int) (80 * ScreenDensity.density));
	}

	@Override
    protected void onResume() {
    	super.onResume();
    	b_2.b(this);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	protected void onDestroy() {
		if (stopReceiver != null) {
			// Unregistering a receiver that is not registered throws, so the error is ignored and
			// destruction continues.
			try {
				unregisterReceiver(stopReceiver);
			} catch (Exception ignored) {
			}
		}
		super.onDestroy();
	}

}
