package com.torlario.de.hitchahike.model;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The rides a driver has confirmed, kept as a JSON array of requests.
 */
public class TodoList {

	private ArrayList<RideRequest>	items	= new ArrayList<RideRequest>();

	public TodoList() {
	}

	/**
	 * Reads what toJsonString wrote. Malformed text is only logged and leaves the list empty.
	 */
	public TodoList(String json) {
		try {
			JSONArray list = new JSONArray(json);
			for (int i = 0; i < list.length(); i++) {
				items.add(new RideRequest(list.getJSONObject(i).toString()));
			}
		} catch (JSONException jex) {
			android.util.Log.e("TodoList.clazz", jex.getMessage());
		}
	}

	public ArrayList<RideRequest> getItems() {
		return items;
	}

	public RideRequest get(int index) {
		return items.get(index);
	}

	public void addRequest(RideRequest request) {
		items.add(request);
	}

	public void remove(int index) {
		items.remove(index);
	}

	/**
	 * Drops the rides whose pickup time has passed.
	 */
	public void refresh() {
		long now = Calendar.getInstance().getTimeInMillis();
		for (Iterator<RideRequest> it = items.iterator(); it.hasNext();) {
			if (it.next().getResponse().getPickupTime() < now)
				it.remove();
		}
	}

	/**
	 * A request whose response lacks company or driver data is left out.
	 */
	public String toJsonString() {
		JSONArray list = new JSONArray();
		for (RideRequest request : items) {
			try {
				list.put(request.toJson());
			} catch (InvalidObjectException e) {
				android.util.Log.e("TodoList.clazz", e.getMessage());
			}
		}
		return list.toString();
	}
}
