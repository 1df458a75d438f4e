/*
 * Keeps a list of addresses and a separate home address, and turns both into and out of a JSON
 * object with an "addresses" array and an optional "home" object. The JSON constructor reads the
 * form toJson writes, so a book survives a round trip through text.
 */
package com.torlario.de.hitchahike.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The passenger's kept addresses and the home address.
 */
public class AddressBook {

	private ArrayList<Address>	addresses	= new ArrayList<Address>();
	private Address			homeAddress	= null;

	public AddressBook() {
	}

	/**
	 * Reads what toJson wrote. Malformed text is only logged and leaves the book empty.
	 */
	public AddressBook(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray list = jo.optJSONArray("addresses");
			// A missing "addresses" key gives a null array, which this condition treats as an
			// empty list.
			for (int i = 0; list != null && i < list.length(); i++) {
				addresses.add(new Address(list.getJSONObject(i)));
			}
			// Without a "home" key, homeAddress stays null, and toJson then writes no "home" key
			// either.
			if (jo.has("home"))
				homeAddress = new Address(jo.getJSONObject("home"));
		} catch (JSONException jex) {
			android.util.Log.e("AddressBook.clazz", jex.getMessage());
		}
	}

	/**
	 * Hands out the list itself, so callers that change it change the book.
	 */
	public ArrayList<Address> getAddresses() {
		return addresses;
	}

	public void addAddress(Address address) {
		addresses.add(address);
	}

	public void removeAddress(int index) {
		// An index outside the list throws IndexOutOfBoundsException.
		addresses.remove(index);
	}

	public Address getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(Address homeAddress) {
		this.homeAddress = homeAddress;
	}

	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		JSONArray list = new JSONArray();
		for (Address address : addresses) {
			list.put(address.toJson());
		}
		try {
			jo.put("addresses", list);
			if (homeAddress != null)
				jo.put("home", homeAddress.toJson());
		} catch (JSONException jex) {
			android.util.Log.e("AddressBook.clazz", jex.getMessage());
		}
		return jo;
	}
}
