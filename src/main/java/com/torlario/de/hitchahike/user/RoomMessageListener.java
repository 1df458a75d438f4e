/*
 * Packet listener for the chat room: when the packet's n() is non-null, it records n().b() as
 * main.failedRecipient and shows error 1114148 through main.handler.
 */
package com.torlario.de.hitchahike.user;

class RoomMessageListener implements org.jivesoftware.smack.q {
	final ServiceUserMain main;

	RoomMessageListener(ServiceUserMain main) {
		this.main = main;
	}

	@Override
	public void processPacket(org.jivesoftware.smack.packet.g packet) {

		if (packet.n() != null) {
			main.failedRecipient = packet.n().b();

			main.showErrorDialog(main.handler,
					1114148);
		}

	}
}
