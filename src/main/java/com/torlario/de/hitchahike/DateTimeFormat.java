/*
 * Formats a millisecond timestamp as the default locale's LONG date style, then a space, then the
 * time as 24-hour hours and minutes.
 */
package com.torlario.de.hitchahike;

import android.text.format.DateFormat;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormat extends DateFormat {

	private static String pattern = "EEE MMM dd HH:mm:ss z yyyy";
	private static SimpleDateFormat formatter = new SimpleDateFormat(pattern,
			Locale.ENGLISH);

	public static String formatDateTime(long dt) {

		Date d = new Date();
		java.text.DateFormat dformat = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG,
				Locale.getDefault());
		d.setTime(dt);
		Time tim = new Time();

		tim.set(dt);
		// Time.set uses the device's default time zone, and %H:%M is 24-hour, so 9:05 p.m. is
		// shown as 21:05.
		return dformat.format(d) + " " + tim.format("%H:%M");
	}

}
