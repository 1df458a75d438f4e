package com.torlario.de.hitchahike.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A postal address as the address dialogs, the address book and ride requests carry it.
 */
public class Address {

	private String	street	= "";
	private String	nr		= "";
	private String	zip		= "";
	private String	city	= "";
	private String	country	= "";
	private boolean	home	= false;

	public Address() {
	}

	/**
	 * Missing keys leave their field empty.
	 */
	public Address(JSONObject jo) {
		this.street = jo.optString("street");
		this.nr = jo.optString("nr");
		this.zip = jo.optString("zip");
		this.city = jo.optString("city");
		this.country = jo.optString("country");
		this.home = jo.optBoolean("home");
	}

	public Address(String json) throws JSONException {
		this(new JSONObject(json));
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * The geocoder's locality is the address's city.
	 */
	public void setLocality(String locality) {
		this.city = locality;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNo(String nr) {
		this.nr = nr;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setHome(boolean home) {
		this.home = home;
	}

	/**
	 * putOpt leaves out null values, e.g. a locality the geocoder did not know.
	 */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.putOpt("street", street);
			jo.putOpt("nr", nr);
			jo.putOpt("zip", zip);
			jo.putOpt("city", city);
			jo.putOpt("country", country);
			jo.put("home", home);
		} catch (JSONException jex) {
			android.util.Log.e("Address.clazz", jex.getMessage());
		}
		return jo;
	}

	/**
	 * Street and number, then postal code and city, e.g. "Hauptstr. 5, 10115 Berlin"; empty parts
	 * are left out.
	 */
	@Override
	public String toString() {
		String first = join(" ", street, nr);
		String second = join(" ", zip, city);
		return join(", ", first, second);
	}

	private static String join(String separator, String a, String b) {
		boolean hasA = a != null && !a.isEmpty();
		boolean hasB = b != null && !b.isEmpty();
		if (hasA && hasB)
			return a + separator + b;
		return hasA ? a : (hasB ? b : "");
	}
}
