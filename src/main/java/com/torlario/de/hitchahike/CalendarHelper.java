/*
 * Opens the calendar app's insert screen with an event already filled in. The short overload
 * forwards to the long one, passing true for both flags. The returned value is a constant and says
 * nothing about whether the user saved the event.
 */
package com.torlario.de.hitchahike;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

/**
 * Opens the calendar app with a prefilled event.
 */
public class CalendarHelper {

	public static long
			insertEvent(Activity ctx, String title, String description,
					String location, String emailid, int privacy, long dateTime,
					String comments) {
		return insertEvent(ctx, title, description, location, emailid,
				privacy, dateTime, comments, true, true);
	}

	public static long
			insertEvent(Activity ctx, String title, String description,
					String location, String emailid, int privacy, long dateTime,
					String comments, boolean overlay, boolean addAlarm) {
		// The end time is the start time plus 30 * 60 * 1000 ms, so each event lasts thirty
		// minutes. For example, a start of 1,000,000 gives an end of 2,800,000. The description
		// and comments are joined with a newline.
		Intent i = new Intent(Intent.ACTION_INSERT)
				.setData(Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dateTime)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
						dateTime + 30 * 60 * 1000)
				.putExtra(Events.TITLE, title)
				.putExtra(Events.DESCRIPTION, description + "\n" + comments)
				.putExtra(Events.EVENT_LOCATION, location)
				.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)
				.putExtra(Intent.EXTRA_EMAIL, emailid);

		// If no installed app handles ACTION_INSERT, startActivity throws
		// ActivityNotFoundException to the caller.
		ctx.startActivity(i); 
		return 0; 

	}

}
