package com.torlario.de.hitchahike;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * A time picker whose minutes move in steps of getMinuteInterval(). Every change of the time is
 * also reported to the changed listener.
 */
public class IntervalTimePickerDialog extends TimePickerDialog {

	private static final int						MINUTE_INTERVAL	= 5;

	private final TimePicker.OnTimeChangedListener	changedListener;

	/**
	 * A minute of 60 or more carries into the next hour.
	 */
	public IntervalTimePickerDialog(Context context, OnTimeSetListener setListener,
			TimePicker.OnTimeChangedListener changedListener, int hourOfDay, int minute,
			boolean is24HourView) {
		super(context, setListener, (hourOfDay + minute / 60) % 24, minute % 60, is24HourView);
		this.changedListener = changedListener;
	}

	public static int getMinuteInterval() {
		return MINUTE_INTERVAL;
	}

	/**
	 * A minute between two steps is moved to the nearer one, which calls this again with the
	 * stepped time; one that rounds to 60 moves to minute 0 of the next hour. Only stepped times
	 * reach the listener.
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		int stepped = Math.round(minute / (float) MINUTE_INTERVAL) * MINUTE_INTERVAL;
		if (stepped != minute) {
			view.setMinute(stepped % 60);
			if (stepped == 60)
				view.setHour((hourOfDay + 1) % 24);
			return;
		}
		super.onTimeChanged(view, hourOfDay, minute);
		changedListener.onTimeChanged(view, hourOfDay, minute);
	}
}
