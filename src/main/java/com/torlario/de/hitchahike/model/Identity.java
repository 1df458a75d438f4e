package com.torlario.de.hitchahike.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The passenger behind a ride request: the jabber id answers go to, the name and the position.
 * Reads the keys UserData.getIdentity writes.
 */
public class Identity extends Participant {

	private GeoPoint	location;

	public Identity(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		this.id = jo.optString("jabber_id");
		this.name = jo.optString("name");
		JSONObject position = jo.optJSONObject("position");
		if (position != null)
			this.location = new GeoPoint(position.toString());
	}

	/**
	 * The id is the jabber id.
	 */
	public String getJabberId() {
		return id;
	}

	/**
	 * Null when the request carried no position.
	 */
	public GeoPoint getLocation() {
		return location;
	}

	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.putOpt("jabber_id", id);
			jo.putOpt("name", name);
			if (location != null)
				jo.put("position", location.toJson());
		} catch (JSONException jex) {
			android.util.Log.e("Identity.clazz", jex.getMessage());
		}
		return jo;
	}
}
