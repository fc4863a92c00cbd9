/*
 * Keeps the screenshot service on/off toggle in step with a boolean stored under
 * ScreenShotService.RUNNING_KEY in shared preferences. When the activity is created, a stored true
 * restarts the service, shows the stop button and tips, and registers the stop receiver.
 * StartStopClickListener and StopScreenshotReceiver call back into the package-private fields and
 * methods here. The receiver is registered only while the service is meant to run.
 */
package com.jalnevo.loscreenshot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b.a.b_2;
import com.jalnevo.loscreenshot.service.ScreenShotService;
import com.jalnevo.marshlauncher.R;

/**文件名：LOScreenShotActivity.java
* 描述：截屏主Activity，提供截屏开关，开启时启动ScreenShotService。
* 
*/
public class LOScreenShotActivity extends Activity {
	
	/**注册的广播：收到停止截屏的广播时关闭截屏服务。*/
	BroadcastReceiver stopReceiver = new StopScreenshotReceiver(this);
	
	/**
	 * One listener serves the start, stop and watch buttons and tells them apart by view id.
	 */
	View.OnClickListener clickListener = new StartStopClickListener(this);
	
	Button startButton;
	
	Button stopButton;
	
	private Button watchButton;
	
	TextView tipsView;
	
	SharedPreferences prefs;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenshot_activity_loscreenshot);
		startButton = (Button) findViewById(R.id.start);
		stopButton = (Button) findViewById(R.id.stop);
		watchButton = (Button) findViewById(R.id.watch);
		tipsView = (TextView) findViewById(R.id.tips);

		startButton.setOnClickListener(clickListener);
		stopButton.setOnClickListener(clickListener);
		watchButton.setOnClickListener(clickListener);

		// Opened with MODE_MULTI_PROCESS, so the running flag is re-read when another process of
		// the package changes it.
		prefs = getSharedPreferences(getPackageName(), MODE_MULTI_PROCESS);
		boolean lastState = prefs.getBoolean(
				ScreenShotService.RUNNING_KEY, false);
		// When the flag is true it is already stored, so only the service, the buttons and the
		// receiver need restoring here.
		if (lastState) {
			Intent intent = new Intent(this, ScreenShotService.class);
			startService(intent);
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.VISIBLE);
			
			registerStopReceiver();
		}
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

	/**
	 * Called when onCreate restores a running state and when start is clicked;
	 * stopScreenshotService and onDestroy undo it.
	 */
	final void registerStopReceiver() {
		registerReceiver(stopReceiver, new IntentFilter(
				"com.jalnevo.util.ACTION_STOP_SCREENSHOT_SERVICE"));
	}

	/**关闭截屏服务，恢复开关按钮并注销停止广播的接收器。 */
	final protected void stopScreenshotService() {
		Intent intent = new Intent(LOScreenShotActivity.this,
				ScreenShotService.class);
		stopService(intent);
		stopButton.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		tipsView.setVisibility(View.INVISIBLE);
		//存储开关状态
		prefs.edit().putBoolean(ScreenShotService.RUNNING_KEY, false).commit();
		// The receiver may not be registered, for example if stop runs twice; the exception is
		// swallowed.
		try {
			unregisterReceiver(stopReceiver);
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onDestroy() {
		// Runs even when the receiver was never registered or stopScreenshotService has already
		// removed it; the resulting exception is ignored.
		try {
			unregisterReceiver(stopReceiver);
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}
}
