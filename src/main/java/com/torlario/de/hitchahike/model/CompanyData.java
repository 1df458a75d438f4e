package com.torlario.de.hitchahike.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact data as the setup dialogs read them: a driver's company, or a passenger's personal
 * preferences. Name, email, phone and smoker_dont_care are the keys DriverDetails reads too.
 */
public class CompanyData {

	private String	name			= "";
	private String	email			= "";
	private String	phone			= "";
	private String	note			= "";
	private boolean	smokerDontCare	= false;
	private boolean	actingAsPrivate	= false;
	private Address	address		= new Address();

	public CompanyData() {
	}

	public CompanyData(Address address) {
		this.address = address;
	}

	public CompanyData(String json) throws JSONException {
		this(new JSONObject(json));
	}

	/**
	 * Missing keys keep their defaults.
	 */
	public CompanyData(JSONObject jo) {
		this.name = jo.optString("name");
		this.email = jo.optString("email");
		this.phone = jo.optString("phone");
		this.note = jo.optString("note");
		this.smokerDontCare = jo.optBoolean("smoker_dont_care");
		this.actingAsPrivate = jo.optBoolean("acting_as_private");
		JSONObject addr = jo.optJSONObject("address");
		if (addr != null)
			this.address = new Address(addr);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * An optional alias, shown instead of the name where one is set.
	 */
	public String getNote() {
		return note;
	}

	/**
	 * True when a passenger doesn't mind riding with a smoker.
	 */
	public boolean isOpenForAll() {
		return smokerDontCare;
	}

	public void setSmokerDontCare(boolean smokerDontCare) {
		this.smokerDontCare = smokerDontCare;
	}

	public boolean isActingAsPrivate() {
		return actingAsPrivate;
	}

	public void setActingAsPrivate(boolean actingAsPrivate) {
		this.actingAsPrivate = actingAsPrivate;
	}

	public Address getAddress() {
		return address;
	}

	/**
	 * A company, unlike a private driver, must name itself, since offers show that name.
	 */
	public boolean isIncomplete() {
		return !actingAsPrivate && (name == null || name.trim().isEmpty());
	}

	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.putOpt("name", name);
			jo.putOpt("email", email);
			jo.putOpt("phone", phone);
			jo.putOpt("note", note);
			jo.put("smoker_dont_care", smokerDontCare);
			jo.put("acting_as_private", actingAsPrivate);
			jo.put("address", address.toJson());
		} catch (JSONException jex) {
			android.util.Log.e("CompanyData.clazz", jex.getMessage());
		}
		return jo;
	}
}
