/*
 * Redraws the clock as four digit images, taking each from the widget's digitDrawables by the
 * current hour and minute, and then calls ClockWidget.initMorning.
 */
package com.jalnevo.lowidget;

import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import java.util.Calendar;

final class ClockUpdateRunnable implements Runnable {

	ClockUpdateRunnable(ClockWidget clockWidget) {
		this.widget = clockWidget;
	}

	final ClockWidget widget;

	@Override
	public final void run() {
		int minutes = Calendar.getInstance().get(Calendar.MINUTE);

		boolean is24h = DateFormat.is24HourFormat(this.widget.getContext());

		int hours = is24h ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) : Calendar.getInstance().get(
				Calendar.HOUR);

		// 12-hour clocks show 12 instead of 0
		if (!is24h && hours == 0) {
			hours = 12;
		}

		// Below 10 the tens image is blank: 9:05 shows blank, 9, 0, 5, while 14:37 shows 1, 4, 3,
		// 7.
		if (hours >= 10) {
			Drawable image = this.widget.getResources().getDrawable(widget.digitDrawables[hours / 10]);
			this.widget.hourTensView.setImageDrawable(image);
		} else {
			this.widget.hourTensView.setImageDrawable(null);
		}

		Drawable image = this.widget.getResources().getDrawable(widget.digitDrawables[hours % 10]);
		this.widget.hourOnesView.setImageDrawable(image);

		// Every index used stays in 0..9: hours / 10 is at most 2 and minutes / 10 at most 5.
		Drawable image0 = this.widget.getResources().getDrawable(widget.digitDrawables[minutes / 10]);
		this.widget.minuteTensView.setImageDrawable(image0);

		Drawable image1 = this.widget.getResources().getDrawable(widget.digitDrawables[minutes % 10]);
		this.widget.minuteOnesView.setImageDrawable(image1);

		ClockWidget.initMorning(this.widget);
	}
}
