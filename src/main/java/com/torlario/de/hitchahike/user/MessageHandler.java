/*
 * Routes the user screen's Handler messages to the activity or to dialogs. A ride request payload
 * is rebuilt from its JSON string. An offer goes back to the activity; any other status opens a
 * confirm dialog whose tasks are a CalendarEventTask and an EmptyTask. An error message shows its
 * text in an alert dialog. A what of 0, or any code without a case, is ignored.
 */
package com.torlario.de.hitchahike.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.Notifications;
import com.torlario.de.hitchahike.dialog.ConfirmDialog;
import com.torlario.de.hitchahike.model.RequestState;
import com.torlario.de.hitchahike.model.RideRequest;

import java.io.InvalidObjectException;

/**
 * Dispatches messages for the user screen. Messages with an "action" key go to handleMessage; the
 * others are handled by their what code.
 */
class MessageHandler implements Handler.Callback {

    final ServiceUserMain userMain;
    
    MessageHandler(ServiceUserMain act) {
        userMain = act;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The "action" check runs before the switch, so a message that has both an action and a
        // nonzero what never reaches the switch.
        if(msg.getData().containsKey("action"))
            userMain.handleMessage(msg);
        else if (msg.what != 0) {
            
            switch (msg.what) {
            // ride request payload received
            case -16899807:
                // Both payload and error messages play the notification sound before any dialog is
                // shown.
                userMain.playNotificationSound();
                Bundle bundle = msg.getData();
                // The status string of the rebuilt request decides the branch below.
                RideRequest quittungsInfo = new RideRequest(bundle.getString("payload"));
                // An OFFERED request is serialized again and passed to postPayload. If toJson
                // throws InvalidObjectException, nothing is posted.
                if (quittungsInfo.getStatus().equals(RequestState.OFFERED.toString())) {
                    try {
                        userMain.postPayload(quittungsInfo.toJson().toString());
                    } catch (InvalidObjectException e) {}
                } else{
                    // noPayment is true only for CONFIRMED_WITHOUT and goes to the dialog as its
                    // first argument.
                    boolean noPayment = quittungsInfo.getStatus().equals(RequestState.CONFIRMED_WITHOUT.toString());
                    String title = userMain.getResources().getString(R.string.user_accepted);
                    // The text is filled with the operator's company name and then the formatted
                    // pickup time.
                    String message = String.format(
                            userMain.getResources().getString(R.string.final_message_user_accepted), 
                            quittungsInfo.getResponse().getCompany().getName(),
                            DateTimeFormat.formatDateTime(quittungsInfo.getResponse().getPickupTime()));
                    ConfirmDialog dialog = new ConfirmDialog(userMain);
                    // CalendarEventTask writes an event only for CONFIRMED_WITHOUT, so for other
                    // statuses its run also does nothing.
                    dialog.createConfirmDialog(noPayment, title, message, new CalendarEventTask(this, quittungsInfo), new EmptyTask(this)).show();
                }
                break;
            // error message received
            case -1170927:
                userMain.playNotificationSound();
                Notifications.createTextDialog(userMain,
                        userMain.getResources().getString(R.string.alert),
                        msg.getData().getString("error"), 
                        new DismissKeyListener(this)).show();
                break;
            }
        } 
        // Returning true marks every message as consumed, so Handler's own handleMessage is never
        // called.
        return true;
    }    
}
