/*
 * Holds a user's account data: credentials, display name, jabber id, role, login service and
 * position. It exports that data three ways: an Android Bundle under package-prefixed keys, a
 * profile JSON from toJson, and the smaller identity JSON that getIdentity builds. The
 * five-argument constructor fills in the passenger role, and parseRole maps role names back to
 * UserRole.
 */
package com.torlario.de.hitchahike.model;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData {
	private String	    logTag	= "HitchAHike.UserData.clazz";
	String	            fullName	= "";
	String	            jabberId	= "";
	GeoPoint	        location	= null;
	String	            password	= null;
	UserRole	        role	= null;
	LoginService	    server	= null;

	String	            username	= null;

	// defaults to the passenger role
	public UserData(String username, String pword, String fullname,
			LoginService type, GeoPoint loc) {

		this(username, pword, fullname, type, UserRole.PASSENGER, loc);
	}

	public UserData(String username, String pword, String fullname,
			LoginService type, UserRole role, GeoPoint loc) {
		this.username = username;
		this.password = pword;
		this.fullName = fullname;
		this.server = type;
		this.role = role;
		this.location = loc;
	}

	/**
	 * Matching is exact and case-sensitive, so "passenger" or any unknown text gives NONE. s must
	 * not be null.
	 */
	public static UserRole parseRole(String s) {
		return s.equals("PASSENGER") ? UserRole.PASSENGER
				: s.equals("DRIVER") ? UserRole.DRIVER : UserRole.NONE;
	}

	public String getFullName() {
		return fullName;
	}

	public void setLocation(GeoPoint location) {
		this.location = location;
	}

	public void setRole(UserRole role) {
		this.role = role;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getJabberId() {
		return jabberId;
	}

	public void setJabberId(String jid) {
		this.jabberId = jid;
	}

	public GeoPoint getLocation() {
		return location;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public UserRole getRole() {
		return role;
	}

	public String getUsername() {
		return this.username;
	}

	/**
	 * location must be set before this call, because its JSON text is stored. server and role are
	 * stored as Serializable, which every Java enum is.
	 */
	public Bundle toBundle() {
		Bundle data = new Bundle();
		data.putString("com.torlario.de.hitchahike.userName", username);
		data.putString("com.torlario.de.hitchahike.userPass", password);
		data.putString("com.torlario.de.hitchahike.userLocation",
				this.location.toJson().toString());
		data.putSerializable("com.torlario.de.hitchahike.Server", server);
		data.putSerializable("com.torlario.de.hitchahike.Role", role);
		return data;
	}

	public JSONObject toJson() {
		JSONObject j = new JSONObject();
		try {
			// putOpt skips null values, so an unset username or role is simply absent from the
			// result.
			j.putOpt("gmail_user", this.username);
			j.putOpt("fullname", this.fullName);
			j.putOpt("role", this.role);
			// location is dereferenced directly here, so it must be non-null.
			j.putOpt("position", this.location.toJson());
			j.putOpt("jabber_id", this.jabberId);
		} catch (JSONException e) {
			android.util.Log.e(logTag, e.getLocalizedMessage());
		}
		return j;
	}

	/**
	 * What a ride request carries of the user: jabber id, name and position, in the keys Identity
	 * reads. putOpt leaves out a null name.
	 */
	public JSONObject getIdentity() {
		JSONObject j = new JSONObject();
		try {
			j.putOpt("jabber_id", this.jabberId);
			j.putOpt("name", this.fullName);
			// When no location is set, position is left out instead of being written empty.
			if (this.location != null)
				j.put("position", this.location.toJson());
		} catch (JSONException e) {
			android.util.Log.e(logTag, e.getLocalizedMessage());
		}
		return j;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "UserData [mUsername=" + username + ", mJabberId=" + jabberId
				+ ", mFullName=" + fullName + ", mPassword=" + password
				+ ", mServer=" + server + ", mRole=" + role + ", mLocation="
				+ location + "]";
	}

}
