/*
 * Shows four app picks that rotate, loads each icon off the main thread, and keeps the rotation
 * running only while the view is attached, focused and the screen is on. The pick list lives in
 * the static apps field. PicksLoadTask fills it at construction, AppPicksReceiver refills it, and
 * rotatePicks reads it to choose a start position and fill the four images. A Handler runs
 * PicksRotateTask every 20 seconds for as long as rotatePicks reports a change, and focus, screen
 * and attach events post or cancel that task. cycleCount controls when a reshuffle happens, and -1
 * forces one on the next call.
 */
package com.jalnevo.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalnevo.ad.AdAppRecommendActivity;
import com.jalnevo.ad.AppPick;
import com.jalnevo.ad.DeviceInfo;
import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;
import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.BitmapUtils;
import com.jalnevo.marshlauncher.widget.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

public final class AppPicksWidget extends BaseWidgetView {

	private ArrayList recommended = new ArrayList();

	private RecyclingImageView image1;
	private RecyclingImageView image2;
	private RecyclingImageView image3;
	private RecyclingImageView image4;

	private ImageView moreButton;

	Context context;

	/** Listens for screen on/off events to properly stop/restart the rotation task. */
	BroadcastReceiver receiver = new AppPicksReceiver(this);

	int counter = 0;
	/**
	 * 1-based start position of the previous rotation, kept so that two rotations in a row do not
	 * start on the same pick.
	 */
	private int lastIndex = 0;
	/**
	 * 1-based position of the next pick to show. It stays -1 until the first rotation, which
	 * forces rotatePicks to run that first time.
	 */
	private int currentIndex = -1;

	/**
	 * Created on the constructing thread, so every posted task runs on that thread's Looper.
	 */
	Handler handler = new Handler();
	Runnable rotateTask = new PicksRotateTask(this);
	Runnable refreshTask = new PicksRefreshTask(this);

	/**
	 * Counts resumes; the picks are only reshuffled while it is outside 0..20.
	 */
	int cycleCount = -1;

	public static final View.OnTouchListener touchListener = new PicksTouchListener();
	private Animation animation;
	/**
	 * Static, so all AppPicksWidget instances share one pick list; the constructor replaces it,
	 * and PicksLoadTask then refills it.
	 */
	static ArrayList apps;
	String adId;

	public AppPicksWidget(Context context) {
		super(context);
		this.context = context;

		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.picks_widget, this);

		apps = new ArrayList();
		image1 = (RecyclingImageView) findViewById(R.id.img_1);
		image2 = (RecyclingImageView) findViewById(R.id.img_2);
		image3 = (RecyclingImageView) findViewById(R.id.img_3);
		image4 = (RecyclingImageView) findViewById(R.id.img_4);

		moreButton = (ImageView) findViewById(R.id.img_down_onclick_5);

		image1.setOnTouchListener(touchListener);
		image2.setOnTouchListener(touchListener);
		image3.setOnTouchListener(touchListener);
		image4.setOnTouchListener(touchListener);

		moreButton.setOnClickListener(new OpenAppsStoreListener(this));

		try{
			AdAppRecommendActivity.loadPicks(this.context, this.recommended);
		}catch(JSONException e){
			e.printStackTrace();
		}

		animation = AnimationUtils.loadAnimation(this.context, R.anim.picks_anim);

		// Called directly rather than posted, so the list is filled on the constructing thread
		// before the constructor returns.
		new PicksLoadTask(this).run();

		try {
			// adId is passed to AdAppRecommendActivity.openAd when a pick is clicked; if this call
			// throws, adId stays null.
			this.adId = DeviceInfo.getUserAgent(context);
		} catch (Exception localException) {
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean gainingFocus) {
		if (gainingFocus) {
			if (this.handler != null && this.rotateTask != null) {
				// Each focus gain counts toward the 0..20 window, past which the next rotation
				// reshuffles.
				this.cycleCount += 1;
				this.handler.post(this.rotateTask);
			}
		} else if (this.handler != null && this.rotateTask != null) {
			this.handler.removeCallbacks(this.rotateTask);
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		if (this.handler != null && this.rotateTask != null) {
			this.handler.post(this.rotateTask);
		}

		IntentFilter userPresentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		IntentFilter pauseFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		// The one receiver is registered three times, once per action; the single
		// unregisterReceiver call in onDetachedFromWindow removes all three registrations.
		this.context.registerReceiver(this.receiver, pauseFilter);
		this.context.registerReceiver(this.receiver, userPresentFilter);
		this.context.registerReceiver(this.receiver, new IntentFilter("com.jalnevo.ACTION_UPDATE_APP_PICKS"));
		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		if (this.handler != null) {
			if (this.rotateTask != null)
				this.handler.removeCallbacks(this.rotateTask);
			if (this.refreshTask != null) {
				this.handler.removeCallbacks(this.refreshTask);
			}
		}
		this.context.unregisterReceiver(this.receiver);
		// Reset so that the first rotation after the next attach reshuffles.
		this.cycleCount = -1;
		super.onDetachedFromWindow();
	}

	final boolean rotatePicks() {
		boolean updated = false;
		// Skips the rotation when cycleCount is 0..20 and a rotation has already happened. Any
		// other count, including -1 or 21, reshuffles.
		if ((this.cycleCount >= 0) && (this.cycleCount <= 20) && (this.currentIndex != -1)) {
			return false;
		} else {
			cycleCount = 0;

			image1.setColorFilter(null);
			image2.setColorFilter(null);
			image3.setColorFilter(null);
			image4.setColorFilter(null);
			// Random 1-based start in 1..size. An empty list gives 1, and the get below then
			// throws, which leaves each image as it was.
			int random = new Random().nextInt(apps.size() <= 0 ? 1 : apps.size()) + 1;

			// Avoids repeating the previous start. With six picks and lastIndex 3, a draw of 3
			// becomes 2, while a draw of 1 wraps to the list size.
			if (random == this.lastIndex){
				if (random != 1) {
					random--;
				} else {
					random = apps.size();
				}
			}
			currentIndex = random;
			lastIndex = random;
			int viewNumber = 1;

			while (viewNumber <= 4) {
				// Wraps past the end. With five picks starting at 4, the views show picks 4, 5, 1
				// and 2; with fewer than four picks, some picks repeat.
				if (this.currentIndex == apps.size() + 1)
					this.currentIndex = 1;

				AppPick china;

				try {
					china = (AppPick)apps.get(this.currentIndex - 1);

					if (viewNumber == 1) {
						loadImage(image1, china);

					}
					else if (viewNumber == 2) {
						loadImage(image2, china);

					}
					else if (viewNumber == 3) {
						loadImage(image3, china);

					}
					else if (viewNumber == 4) {
						loadImage(image4, china);

					}

				} catch (IndexOutOfBoundsException e) {
				}

				this.currentIndex += 1;
				viewNumber++;
			}

			image1.startAnimation(animation);
			image2.startAnimation(animation);
			image3.startAnimation(animation);
			image4.startAnimation(animation);

			updated = true;
		}
		return updated;
	}

	private void loadImage(RecyclingImageView imageView, AppPick item) {
		// Cancels a load still pending for this view, so a slower earlier load cannot replace the
		// newer icon; a cancelled AsyncTask does not run onPostExecute.
		if (imageView.getTag() != null && imageView.getTag() instanceof BitmapLoadTask) {
			((BitmapLoadTask) imageView.getTag()).cancel(true);
		}
		final BitmapLoadTask task = new BitmapLoadTask(this, imageView, item);
		imageView.setTag(task);
		task.execute(new String[0]);
	}

	/**
	 * Loads a pick's icon from disk, or downloads it.
	 */
	static Bitmap decodeBitmap(AppPick appPick) {
		// Runs on the BitmapLoadTask worker thread. Any failure, including running out of memory,
		// returns null, and the caller then shows a fallback icon.
		Bitmap bitmap = null;
		try {
			if (AppPaths.fileExists(appPick.iconPath))
				bitmap = loadCachedBitmap(appPick);
			else if (appPick.iconUrl != null)
				bitmap = AppPicksConfigService.downloadPickIcon(appPick.iconUrl, appPick.packageName, appPick.iconChanged);
		} catch (OutOfMemoryError outofmemoryerror) {
			System.gc();
		} catch (Exception exception) {
		}
		return bitmap;
	}

	private static Bitmap loadCachedBitmap(AppPick item) {
		Bitmap result = null;
		try {
			String pickId = item.packageName;
			// A cache file that fails to decode is deleted, so the next decodeBitmap call takes
			// the download path.
			result = loadBitmapOrDelete(item.iconPath);
			if (result == null) {
				AppPaths.deleteFile(item.iconPath);
			}
		} catch (OutOfMemoryError outofmemoryerror) {
			result = null;
			System.gc();
		}
		return result;
	}

	private static Bitmap loadBitmapOrDelete(String filename) {
		Bitmap result = BitmapUtils.decodeFile(filename);
		if (result == null)
			try {
				new File(filename).delete();
			} catch (Exception localException) {
			}
		return result;
	}
}
