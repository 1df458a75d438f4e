/*
 * Adds a calendar event for a ride request whose status is CONFIRMED_WITHOUT; any other status
 * leaves the calendar untouched. run reads string resources and the price text through the
 * MessageHandler's activity and passes the title, text, start address, request id and pickup time
 * to CalendarHelper.insertEvent.
 */
package com.torlario.de.hitchahike.user;

import com.torlario.de.hitchahike.CalendarHelper;
import com.torlario.de.hitchahike.HAHActivity;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.RequestState;
import com.torlario.de.hitchahike.model.RideRequest;

class CalendarEventTask implements Runnable {

    final MessageHandler messageHandler;
    private final RideRequest payload;
    
    CalendarEventTask(MessageHandler handler, RideRequest pl) {
        messageHandler = handler;
        payload = pl;
    }
    
    public void run() {
        if (payload.getStatus().equals(
                RequestState.CONFIRMED_WITHOUT.toString())) {
            long depTime = payload.getResponse().getPickupTime();
            // The event text has three lines joined by newlines: the user message, the operator
            // label and the route summary of the request.
            String calText = new StringBuilder(messageHandler.userMain.getResources().getString(
                            R.string.calendar_message_user))
                    .append("\n")
                    .append(messageHandler.userMain.getResources().getString(R.string.operator))
                    .append("\n")
                    .append(HAHActivity.getRouteSummary(payload)).toString();
            CalendarHelper.insertEvent(messageHandler.userMain,
                    messageHandler.userMain.getResources().getString(R.string.hah_calender_event),
                    calText, payload.getFrom().toString(), payload.getIdentity().getId(), 
                    1, depTime, messageHandler.userMain.getPrizeText(payload));
        }
    }
}
