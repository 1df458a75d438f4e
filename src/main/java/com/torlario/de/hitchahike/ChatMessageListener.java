/*
 * Processes incoming XMPP packets for HAHActivity. Packets are handled when n() is null and m()
 * differs from XmppAdapter.getHost(). They are then sorted by the subject that c() returns. Echo
 * messages carry an encrypted location, which is decrypted and added to the activity's locations
 * queue. Copy messages are only logged. Messages without a subject are decrypted, posted to the
 * activity's handler and answered with sendCopy. Packets with a non-null n() only record
 * failedRecipient.
 */
package com.torlario.de.hitchahike;

import android.util.Log;

import com.torlario.de.hitchahike.model.GeoPoint;
import com.torlario.de.hitchahike.xmppAdapter.CryptoUtil;
import com.torlario.de.hitchahike.xmppAdapter.XmppAdapter;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class ChatMessageListener implements PacketListener {

	final HAHActivity activity;

	public ChatMessageListener(HAHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void processPacket(Packet packet) {
		if (packet.n() == null && !packet.m().equals(XmppAdapter.getHost())) {	
			String messageFrom = packet.k();	
			Message theMessage;

			try {
				// If the packet is not a Message, the cast throws. The catch below then logs the
				// packet as dropped, as it does for any other failure.
				theMessage = (Message) packet;
				this.activity.logger.log("private chat listener got called and has a message");
				if (theMessage.c() != null) {

					// take special care of echo messages. They contain the
					// geo-locations of the service providers.
					if (theMessage.c().equals(HAHActivity.echoSubject)) {
						this.activity.logger.log("the message was an echo message");
						// An echo with an empty body is ignored, so no location is queued.
						if (theMessage.e().toString().length() > 0) {

							// The body is decrypted with the data model's key. A failure here
							// throws, and the whole packet is dropped by the catch.
							GeoPoint location = new GeoPoint(CryptoUtil
									.decrypt(activity.dataModel.getEncryptionKey(),
											theMessage.e().toString())); 
							this.activity.logger.log("the location for the sender "
									+ location.toJson().toString());

							// The queue is created on the first echo if the activity has none yet.
							if (this.activity.locations == null) {
								 this.activity.locations = new ConcurrentLinkedQueue<GeoPoint>();
							}
							synchronized (activity.locations) {
								activity.locations.add(location);
							}
						}
					} 
					else if(theMessage.c().equals(HAHActivity.copySubject)){ 
						// copy messages are only logged.
						this.activity.logger.log("the message was a copy message");
						theMessage.e();
						
					}
				} 
				// all other messages are decrypted and shown.

				else {
					
					
					// A null result is skipped: nothing is posted to the handler and no copy is
					// sent.
					String body = CryptoUtil.decryptMessage(activity.dataModel.getEncryptionKey(),
							theMessage);
					if (body != null) {
						activity.handler.sendMessage(activity.createMessage(
								-16899807, body));
						activity.sendCopy(packet.m(), messageFrom);
												
					}

				}
			} catch (Exception e) {
				Log.e("HAHActivity.clazz.UserChatListener$processPacket", "packet dropped: " + e.getMessage());
			}
		}
		else if (packet.n() != null) {
			// failedRecipient is set to n() as text, then ": ", then n().b(). ClearStatusRunnable
			// resets it to an empty string.
			activity.failedRecipient = packet.n().toString() + ": "
					+ packet.n().b();
		}
	}
}
