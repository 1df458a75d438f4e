/*
 * Adds a calendar event for a confirmed ride when run. It passes the event-title string resource,
 * the stored message and label, the origin address text, the response's pickup time and the
 * activity's getPrizeText result for the request to CalendarHelper.insertEvent.
 */
package com.torlario.de.hitchahike.provider;

import com.torlario.de.hitchahike.CalendarHelper;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.RideRequest;

class CalendarEventRunnable implements Runnable {
    final MessageHandler handler;
    private final RideRequest announcement;
    private final String message;
    private final String label;

    CalendarEventRunnable(MessageHandler handler, RideRequest announcement, String message,
                          String label) {
        this.handler = handler;
        this.announcement = announcement;
        this.message = message;
        this.label = label;
    }

    @Override
    public void run() {
        // The request must carry a response here. The event time is the response's pickup time,
        // not the request's departure date.
        long timeStamp = announcement.getResponse().getPickupTime();

        CalendarHelper.insertEvent(handler.main,
                handler.main.getResources().getString(R.string.hah_calender_event),
                message,
                announcement.getFrom().toString(),
                label,
                1,
                timeStamp, handler.main.getPrizeText(announcement), true, false);
    }
}
