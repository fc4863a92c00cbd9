/*
 * Preference whose row is a seek bar with a percent label. Each move snaps the progress to a
 * multiple of step and updates the label. On release, the snapped value goes as a string to the
 * listener given to setOnPreferenceChangeListener.
 */
package com.jalnevo.sidebar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	private SeekBar mSeekBar;
	/**
	 * Current snapped value, shown when the view is created; it stays 60 until setProgress or a
	 * drag changes it.
	 */
	int progress = 60;
	public static int maxProgress = 100;
	public static int step = 5;
	private TextView mSeekProgress;
	private OnPreferenceChangeListener mChangeListener;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {

		View layout = View.inflate(getContext(), R.layout.slider_preference,
				null);

		mSeekProgress = (TextView) layout.findViewById(R.id.monitor_box);

		mSeekBar = (SeekBar) layout.findViewById(R.id.seek_bar);

		mSeekBar.setProgress(progress);

		mSeekProgress.setText(progress + "%");

		mSeekBar.setOnSeekBarChangeListener(this);

		return layout;
	}

	/**
	 * Only stores the value; a view that already exists keeps its old bar position until the view
	 * is created again.
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return super.onGetDefaultValue(a, index);
	}

	@Override
	public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
		this.mChangeListener = onPreferenceChangeListener;
		super.setOnPreferenceChangeListener(onPreferenceChangeListener);
	}
	
	public void onProgressChanged(SeekBar seek, int newProgress,
			boolean fromUser) {
		// Rounds to the nearest step. With step 5, 62 gives 12.4, which rounds to 12, so 60; 63
		// gives 12.6, which rounds to 13, so 65.
		progress = Math.round((float) newProgress / step) * step;
		mSeekProgress.setText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {
		// not used
	}

	@Override
	public void onStopTrackingTouch(SeekBar seek) {
		// A listener must be set before the first drag ends, because it is called here without a
		// null check.
		mChangeListener.onPreferenceChange(this, Integer.toString(progress));
	}
}
