/*
 * A content observer whose change callbacks, delivered through a Handler on the constructing
 * thread, ask the DigitalClock to refresh its time.
 */
package com.jalnevo.marshlauncher;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 时间Observer
 */
final class ClockObserver extends ContentObserver {
	final DigitalClock clock;

	public ClockObserver(DigitalClock clock) {
		super(new Handler());
		this.clock = clock;
	}

	@Override
	public final void onChange(boolean selfChange) {
		clock.updateTime();
	}
}
