package com.torlario.de.hitchahike.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver as an offer names him. It reads the keys CompanyData writes for a person (name,
 * email, phone, smoker_dont_care) and adds the account's username and jabber id.
 */
public class DriverDetails {

	private String	name			= "";
	private String	username		= "";
	private String	email			= "";
	private String	phone			= "";
	private String	jabberId		= "";
	private boolean	smokerDontCare	= false;

	public DriverDetails() {
	}

	public DriverDetails(String json) throws JSONException {
		this(new JSONObject(json));
	}

	public DriverDetails(JSONObject jo) {
		this.name = jo.optString("name");
		this.username = jo.optString("username");
		this.email = jo.optString("email");
		this.phone = jo.optString("phone");
		this.jabberId = jo.optString("jabber_id");
		this.smokerDontCare = jo.optBoolean("smoker_dont_care");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getJabberId() {
		return jabberId;
	}

	public void setJabberId(String jabberId) {
		this.jabberId = jabberId;
	}

	public boolean isSmokerDontCare() {
		return smokerDontCare;
	}

	/**
	 * No driver is named.
	 */
	public boolean isEmpty() {
		return name == null || name.isEmpty();
	}

	/**
	 * putOpt leaves out null values, e.g. a name the account didn't give.
	 */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.putOpt("name", name);
			jo.putOpt("username", username);
			jo.putOpt("email", email);
			jo.putOpt("phone", phone);
			jo.putOpt("jabber_id", jabberId);
			jo.put("smoker_dont_care", smokerDontCare);
		} catch (JSONException jex) {
			android.util.Log.e("DriverDetails.clazz", jex.getMessage());
		}
		return jo;
	}
}
