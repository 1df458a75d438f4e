/*
 * Handles messages posted to the provider activity's Handler. Messages whose data holds an action
 * key go back to the activity; otherwise msg.what picks the case. Code -16899807 carries a ride
 * request as JSON: a sound plays and a confirm dialog shows a summary. Unless the status is
 * REJECTED, the request is sent back as CONFIRMED_WITHOUT and added to the to-do list. Code
 * 2163216 shows the cipher-spec-changed dialog, whose action finishes the activity. Other codes,
 * and what equal to 0, are ignored.
 */
package com.torlario.de.hitchahike.provider;

import android.os.Handler;
import android.os.Message;

import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.ConfirmDialog;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.model.Address;
import com.torlario.de.hitchahike.model.RequestState;
import com.torlario.de.hitchahike.model.RideRequest;
import com.torlario.de.hitchahike.model.RideResponse;

class MessageHandler implements Handler.Callback {
    final ServiceProviderMain main;

    MessageHandler(ServiceProviderMain main) {
        this.main = main;
    }

    /**
     * Only status ACCEPTED gets the full text with hitchhiker name, destination, origin and
     * formatted pickup time. Any other status gets the rejected text, which names only the
     * destination. getResponse() is dereferenced only in the accepted branch, so other requests
     * may lack a response.
     */
    private String buildFinalMessage(RideRequest ri) {
        String hitchhikerName = ServiceProviderMain.getDisplayName(ri);
        Address user_from = ri.getFrom();
        Address user_to = ri.getTo();
        RideResponse rr = ri.getResponse();
        String finalMessage;

        if (ri.getStatus().equals(RequestState.ACCEPTED.toString())) {
            finalMessage = String.format(
                    main.getResources().getString(R.string.final_message_driver_accepted),
                    hitchhikerName,
                    user_to.toString(),
                    user_from.toString(),
                    DateTimeFormat.formatDateTime(rr.getPickupTime()));
        } else {
            finalMessage =
                    String.format(
                            main.getResources().getString(R.string.final_message_driver_rejected),
                            user_to.toString());
        }
        return finalMessage;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final RideRequest ri;
        final String finalMessage;
        String hitchhikerName;
        boolean posClicked;
        String responseText;

        // The action key takes precedence: such messages reach ServiceProviderMain.handleMessage
        // whatever their what value.
        if (msg.getData().containsKey("action")) {
            main.handleMessage(msg);
        } else if (msg.what != 0) {
            switch (msg.what) {

                case -16899807:
                    main.playNotificationSound();
                    ri = new RideRequest(msg.getData().getString("payload"));
                    // The summary is built before the status is rewritten below. Built afterwards,
                    // an ACCEPTED request would be CONFIRMED_WITHOUT and get the rejected text.
                    finalMessage = buildFinalMessage(ri);

                    hitchhikerName = ServiceProviderMain.getDisplayName(ri);

                    if (ri.getStatus().equals(RequestState.REJECTED.toString())) {
                        posClicked = false;
                        responseText = main.getResources().getString(R.string.user_rejected);
                    } else {
                        posClicked = true;
                        responseText = main.getResources().getString(R.string.user_accepted);
                        // Any status other than REJECTED, not only ACCEPTED, is rewritten here.
                        // The request is then sent to its identity's jabber id, added to the to-do
                        // list, and the list is redrawn.
                        ri.setStatus(RequestState.CONFIRMED_WITHOUT.toString());
                        main.sendToRecipient(ri, ri.getIdentity().getJabberId());
                        main.todoList.addRequest(ri);
                        main.refreshTodoList();
                    }
                    // posClicked and responseText come from the branch above. The dialog's two
                    // actions are a CalendarEventRunnable using the same summary and hitchhiker
                    // name, and a NoOpRunnable.
                    new ConfirmDialog(main).createConfirmDialog(posClicked, responseText, finalMessage,
                            new CalendarEventRunnable(this, ri, finalMessage, hitchhikerName),
                            new NoOpRunnable(this)).show();
                    break;
                case 2163216:

                    new DialogFactory(main).createConfirmDialog(
                            main.getResources().getString(R.string.cipher_spec_changed),
                            new FinishActivityRunnable(this)).show();
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
