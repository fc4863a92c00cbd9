/*
 * Shows used and free memory with a progress bar and starts a cleaning task from its button. The
 * figures are read each time the view is attached. The used amount and the used fraction are also
 * saved to the cleanup_widget_pref preferences.
 */
package com.jalnevo.lowidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.cleanupwidget.MemorySizeFormatter;
import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;

public final class CleanerWidgetView extends BaseWidgetView {

	Context context;
	boolean busy;

	TextView usedMemText;
	TextView lastMemText;
	ProgressBar progressBar;

	public CleanerWidgetView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any failure while inflating or binding is swallowed, which can leave the text and
		// progress fields null; onAttachedToWindow checks each one before use.
		try {
			li.inflate(R.layout.cleaner_widget_base, this);

			View optimizeButton = findViewById(R.id.part_fastclean);
			usedMemText = (TextView) findViewById(R.id.used_mem);
			lastMemText = (TextView) findViewById(R.id.last_mem);

			Typeface tf = FontRepository.getTypeface(this.context);
			if(tf != null){
				int style = FontRepository.getTypefaceStyle(this.context);
				usedMemText.setTypeface(tf, style);
				lastMemText.setTypeface(tf, style);
			}

			progressBar = (ProgressBar) findViewById(R.id.memory_progress);
			optimizeButton.setOnClickListener(new CleanerClickListener(this));
		} catch (Exception localThrowable) {

		}
	}

	@Override
	protected final void onAttachedToWindow() {
		long totalMemory = CleanupMemoryUtil.getTotalMemory();
		long freeMem = CleanupMemoryUtil.getAvailableMemory(this.context);
		// remainMemory holds the used amount, which is total minus available.
		long remainMemory = totalMemory - freeMem;
		String usedMem = MemorySizeFormatter.formatSize(remainMemory);
		String remainMem = MemorySizeFormatter.formatSize(CleanupMemoryUtil.getAvailableMemory(this.context));
		if(usedMemText != null)
			usedMemText.setText(this.context.getString(R.string.cleaner_widget_memory_used, usedMem));
		if(lastMemText != null)
			lastMemText.setText(this.context.getString(R.string.cleaner_widget_memory_free,remainMem));
		if(progressBar != null){
			// Used share of the total: 3072 used out of 4096 gives 0.75, and the bar is set to 75.
			float progress = (float) remainMemory / (float) totalMemory;
			progressBar.setProgress(Math.round(progress * 100));
			SharedPreferences prefs = this.context.getSharedPreferences("cleanup_widget_pref", 0);
			// The stored RemainMemorySize is the used amount computed above.
			prefs.edit().putLong("RemainMemorySize", remainMemory).commit();
			prefs.edit().putFloat("progress", progress).commit();
		}

		super.onAttachedToWindow();
	}

	protected final void startCleaning() {
		// Each call creates a new task. CleanerClickListener calls this only while busy is false.
		ClearAdCleanTask task = new ClearAdCleanTask(this);
		task.execute(new Integer[0]);
	}
}
