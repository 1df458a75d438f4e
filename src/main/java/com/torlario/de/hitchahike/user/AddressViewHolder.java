package com.torlario.de.hitchahike.user;

import android.widget.TextView;

/**
 * AddressViewHolder - View holder for selectable Addresses
 * 
 * 
 */
public class AddressViewHolder {

	/**
	 * Set by the adapter when a row is inflated, and not updated when the row is reused.
	 */
	int position;
	TextView street;
	TextView city;
	/**
	 * Never set to true in this class, so rows start not activated.
	 */
	private boolean activated = false;

	/**
	 * method getStreet gets Streetname, returns TextView
	 * 
	 * @return TextView
	 */
	public TextView getStreet() {
		return street;
	}

	/**
	 * method setPosition sets Position
	 * 
	 * @param position
	 */
	public void setPosition(int position) {

		this.position = position;
	}

	/**
	 * method setStreet sets Streetname
	 * 
	 * @param street
	 */
	public void setStreet(TextView street) {
		this.street = street;
	}

	/**
	 * method getCity gets Cityname - returns TextView
	 * 
	 * @return TextView
	 */
	public TextView getCity() {
		return this.city;
	}

	/**
	 * method setCity sets City
	 * 
	 * @param city
	 */
	public void setCity(TextView city) {
		this.city = city;
	}

	/**
	 * method isActivated checks if element is activated - returns Boolean
	 * 
	 * @return Boolean
	 */
	public boolean isActivated() {
		return this.activated;
	}
}
