package com.torlario.de.hitchahike.billing.util;

/**
 * The store's answer to a billing request: its response code (0 is OK) and a message.
 */
public class IabResult {

	private final int		response;
	private final String	message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "IabResult [response=" + response + ", message=" + message + "]";
	}
}
