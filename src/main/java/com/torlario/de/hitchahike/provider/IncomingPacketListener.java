/*
 * Routes each packet from the Smack connection to the provider activity. When n() is null, the
 * packet is cast to Message and, if msg.e() is longer than four characters, decrypted with the
 * data model's key and parsed as JSON. Pings are answered through sendEcho, and other objects go
 * to postPayload. When n() is non-null, n().b() is saved as failedRecipient. Decryption and parse
 * failures, and the saved recipient, are posted to the handler with code -1170927.
 */
package com.torlario.de.hitchahike.provider;

import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import com.torlario.de.hitchahike.xmppAdapter.CryptoUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

class IncomingPacketListener implements PacketListener {
    final ServiceProviderMain main;

    IncomingPacketListener(ServiceProviderMain main) {
        this.main = main;
    }

    @Override
    public void processPacket(Packet packet) {
        if (packet.n() == null) {
            Message msg = (Message) packet;

            // Messages whose e() is four characters or shorter are dropped without any report.
            if (msg.e().length() > 4) {
                try {
                    String body = CryptoUtil.decryptMessage(main.dataModel.getEncryptionKey(), msg);
                    JSONObject object;
                    try {
                        object = new JSONObject(body);
                        // An object without a subject makes getString throw, so the whole
                        // decrypted text goes to postPayload. An object whose subject differs from
                        // the ping subject is neither echoed nor posted.
                        try {
                            if (object.getString("subject").equals(ServiceProviderMain.pingSubject)) {
                                main.sendEcho(object.getString("jabber_id"));
                            }
                        } catch (JSONException e) {
                            main.postPayload(body);
                        }
                    } catch (JSONException e) {
                        main.handler.sendMessage(
                                main.createMessage(-1170927, e.getMessage()));
                    }
                } catch (BadPaddingException | InvalidKeyException | IllegalBlockSizeException | NullPointerException e) {
                    // A NullPointerException during decryption is reported the same way as the
                    // crypto exceptions.
                    main.handler.sendMessage(
                            main.createMessage(-1170927, e.getMessage()));
                }
            }
        } else if (packet.n() != null) {
            main.failedRecipient = packet.n().b();
            main.handler.sendMessage(
                    main.createMessage(-1170927, main.failedRecipient));
        }
    }
}
