/*
 * Clears background processes on a worker thread, then shows a toast saying how many megabytes
 * were freed compared with the figure saved by the previous run. onPreExecute must run first: it
 * sets the context that computeMemory and onPostExecute both use, and it loads the saved figure.
 * computeMemory fills remainMemorySize with the memory now in use. onPostExecute shows the result
 * and writes that value back to shared preferences, so the next run has a baseline.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.cleanupwidget.MemorySizeFormatter;
import com.jalnevo.notificationtoolbar.CleanToastView;

final class CleanMemoryTask extends AsyncTask {
	final LauncherService service;
	Context context;

	String releaseText;
	String remainText;
	long remainMemorySize;
	long totalMemory;

	long previousRemainMemory;

	boolean started;

	protected final Object doInBackground(Object... params) {

		return computeMemory();
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Integer) result);
		SharedPreferences pref = context.getSharedPreferences("cleanup_widget_pref",
						Context.MODE_PRIVATE);
		

		// Shifting right by 20 turns bytes into whole megabytes; for example, 1610612736 >> 20
		// gives 1536.
		float f = (remainMemorySize >> 20);

		// The freed amount is the previous in-use figure minus the current one: with 2048 saved
		// and 1536 now, the toast reports 512. A first run reads the default of 0, so the result
		// is zero or negative and takes the nothing-released branch.
		int realsesMemMb = (int) ((previousRemainMemory >> 20) - f);
		if (realsesMemMb <= 0) {

			// The toast view is created only once and kept on the service, so later runs reuse it.
			if (service.cleanToastView == null) {
				service.cleanToastView = new CleanToastView(context);
			}
			service.cleanToastView
					.setMessage(service.getString(R.string.cleaner_widget_toast_have_nothing_to_release, realsesMemMb));
			service.cleanToastView.display();

		} else {

			if (service.cleanToastView == null) {
				service.cleanToastView = new CleanToastView(context);
			}
			service.cleanToastView.setMessage(service.getString(
					R.string.cleaner_widget_toast_have_release, realsesMemMb));
			service.cleanToastView.display();

		}

		// The in-use figure is stored even when nothing was released, so each run compares against
		// the one just before it.
		pref.edit().putLong("RemainMemorySize", remainMemorySize).commit();
	}

	CleanMemoryTask(LauncherService service) {
		super();
		this.service = service;
		remainText = "";
		releaseText = "";
		totalMemory = 0L;
		remainMemorySize = 0L;

	}

	protected final void onPreExecute() {

		context = service.getApplicationContext();
		SharedPreferences pref = context.getSharedPreferences("cleanup_widget_pref",
				Context.MODE_PRIVATE);
		previousRemainMemory = pref.getLong("RemainMemorySize",
				0);
		started = true;
		super.onPreExecute();
	}

	private Integer computeMemory() {
		CleanupMemoryUtil.clearBackgroundProcesses(service.getApplicationContext());
		totalMemory = CleanupMemoryUtil.getTotalMemory();

		// memory in use: total minus currently available
		remainMemorySize = totalMemory
				- CleanupMemoryUtil.getAvailableMemory(context);
		releaseText = MemorySizeFormatter.formatSize(remainMemorySize);
		remainText = MemorySizeFormatter.formatSize(CleanupMemoryUtil
				.getAvailableMemory(context));
		return Integer.valueOf(0);
	}
}
