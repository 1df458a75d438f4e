/*
 * Parses a ride request from its JSON message text into typed parts and writes them back out with
 * toJson. The parts are pickup and destination addresses, requester identity, seat count, company
 * preferences and an optional driver response. The constructor keeps the raw text and the parsed
 * object in public fields, and it tolerates bad input: each failure is logged and the fields it
 * would fill stay null or zero. Departure falls back to the current time when absent, and status
 * is set only when it is non-empty. ServiceProviderMain attaches a RideResponse to a received
 * request and marks it OFFERED.
 */
package com.torlario.de.hitchahike.model;

import java.io.InvalidObjectException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RideRequest {

	/**
	 * Starts as an empty object. If the message text fails to parse, the later get calls then
	 * throw JSONException into the handler below.
	 */
	public JSONObject	   json	            = new JSONObject();
	public String	       fullRequest;

	public String	       sender;
	private long	       departureDate;
	private Address	       from;
	private Identity	       identity;
	private int	           seats;
	private CompanyData	   preferences;
	private RideResponse	   response;
	private String	       status;
	private Address	       to;

	public RideRequest(String inmsg) {
		try {
			this.json = new JSONObject(inmsg);
			fullRequest = inmsg;
		} catch (JSONException jex) {
			android.util.Log.d("HAHRequest.clazz", jex.getMessage());
		}

		// These reads share one try, so the first read that fails stops all later ones. For
		// example, a missing "to" also leaves identity, seats, preferences and response unset.
		try {
			this.setFrom(new Address(this.json.getString("from")));

			this.setTo(new Address(this.json.getString("to")));

			this.setIdentity(new Identity(json.getString("identity")));

			this.setSeats(json.getInt("nbpassengers"));

			this.setPreferences(new CompanyData(json.getString("preferences")));

			// optString gives an empty string for a missing key, so a request without a response
			// keeps a null response.
			if (!this.json.optString("response").isEmpty())
				this.setResponse(new RideResponse(json.getString("response")));

		} catch (JSONException e) {
			android.util.Log.d("HAHRequest.clazz.constructor", e.getMessage());
		}
		// Departure has its own try, so it is read even when the block above failed. A missing or
		// non-numeric value defaults to the current time in epoch milliseconds.
		try {
			this.setDepartureDate(this.json.getLong("departure"));
		} catch (JSONException jex) {
			this.setDepartureDate(Calendar.getInstance().getTimeInMillis());
		}
		if (!this.json.optString("status").isEmpty())
				this.setStatus(this.json.optString("status"));
	}

	public long getDepartureDate() {
		return departureDate;
	}

	public void setSeats(int seats) {
		this.seats = seats;
	}

	public void setDepartureDate(long departureDate) {
		this.departureDate = departureDate;
	}

	public void setFrom(Address from) {
		this.from = from;
	}

	public void setIdentity(Identity identity) {
		this.identity = identity;
	}

	public void setPreferences(CompanyData preferences) {
		this.preferences = preferences;
	}

	public void setResponse(RideResponse response) {
		this.response = response;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Address getFrom() {
		return from;
	}

	public void setTo(Address to) {
		this.to = to;
	}

	public Identity getIdentity() {
		return identity;
	}

	public int getSeats() {
		return seats;
	}

	public CompanyData getPreferences() {
		return preferences;
	}

	public RideResponse getResponse() {
		return response;
	}

	public String getStatus() {
		return status;
	}

	public Address getTo() {
		return to;
	}

	/**
	 * Writes the same keys the constructor reads. A JSONException is only logged, and the partly
	 * filled object is still returned. The declared InvalidObjectException comes from
	 * RideResponse.toJson when that response lacks company or driver data.
	 */
	public JSONObject toJson() throws InvalidObjectException {
		JSONObject j = new JSONObject();
		try {
			j.put("from", this.from.toJson());
			j.put("to", this.to.toJson());
			j.put("nbpassengers", this.seats);
			// org.json's put removes the key for a null value, so an unset status is left out of
			// the output.
			j.put("status", this.status);
			j.put("identity", this.identity.toJson());

			if (this.preferences != null)
					j.putOpt("preferences", this.preferences.toJson());

			j.put("departure", this.departureDate);

			j.put("response", this.response.toJson());

		} catch (JSONException e) {
			android.util.Log.d("HAHRequest.clazz.toJSON", e.getMessage());
		}

		return j;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "HAHRequest [fullRequest=" + fullRequest + ", jo=" + this.json
				+ ", sender=" + sender + ", departureDate=" + departureDate
				+ ", from=" + from + ", identity=" + identity
				+ ", nbOfSeats=" + seats + ", preferences=" + preferences
				+ ", response=" + response + ", status=" + status + ", to="
				+ to + "]";
	}

}
