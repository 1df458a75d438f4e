/*
 * Fills a driver's answer from JSON, given either as text or as a JSONObject, and writes the same
 * keys back out. Each key is read in its own try, so one missing key does not stop the others. The
 * price text travels under the "prize" key. toJson refuses to write a response without company or
 * driver data, and attachOffer in ServiceProviderMain sets both from its own fields.
 */
package com.torlario.de.hitchahike.model;

import java.io.InvalidObjectException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * A driver's answer to a ride request: pickup time, price,
 * company data and driver details
 */
public class RideResponse {

	private CompanyData	  company;
	private String	      currency;
	private DriverDetails	driver;
	private String	      prize;
	private long	      pickupTime;
	private String	      type;

	public RideResponse() {
	};

	/**
	 * Text that fails to parse is logged, and every field stays null or zero.
	 */
	public RideResponse(String msg) {
		try {
			JSONObject jo = new JSONObject(msg);
			fillFromJson(jo);
		} catch (JSONException je) {
			android.util.Log.e("HAHResponse.clazz", je.getMessage());
		}

	}

	public RideResponse(JSONObject jo) {
		fillFromJson(jo);
	}

	private void fillFromJson(JSONObject jo) {

		try {
			this.pickupTime = jo.getLong("pickup_time");
		} catch (JSONException je) {
			android.util.Log.e("HAHResponse.build", je.getMessage());
		}
		// A missing prize becomes an empty string rather than null.
		this.prize = jo.optString("prize");
		try {
			this.type = jo.getString("is_type");
		} catch (JSONException je) {
			android.util.Log.e("HAHResponse.build", je.getMessage());
		}
		try {
			// A missing driver key is passed on as an empty string. If DriverDetails throws on it,
			// driver stays null; company below is handled the same way.
			this.driver = new DriverDetails(jo.optString("driver"));
		} catch (JSONException je) {
			android.util.Log.e("HAHResponse.build", je.getMessage());
		}
		try {
			this.company = new CompanyData(jo.optString("company"));
		} catch (JSONException je) {
			android.util.Log.e("HAHResponse.build", je.getMessage());
		}
		try {
			this.currency = jo.getString("currency");
		} catch (JSONException je) {
			android.util.Log.e("HAHResponse.build", je.getMessage());
		}
	}

	public CompanyData getCompany() {
		return company;
	}

	public void setDriver(DriverDetails driver) {
		this.driver = driver;
	}

	public void setCompany(CompanyData company) {
		this.company = company;
	}

	public String getCurrency() {
		return currency;
	}

	public DriverDetails getDriver() {
		return driver;
	}

	public String getPrize() {
		return prize;
	}

	public long getPickupTime() {
		return pickupTime;
	}

	public String getType() {
		return type;
	}

	public JSONObject toJson() throws InvalidObjectException {
		JSONObject j = new JSONObject();
		try {
			// A null prize, currency or type is simply dropped by put.
			j.put("pickup_time", this.pickupTime);
			j.put("prize", this.prize);
			j.put("currency", this.currency);
			j.put("is_type", this.type);
			// The InvalidObjectException is not caught by the JSONException handler, so the caller
			// never receives a response object lacking company or driver.
			if (this.company != null)
					j.putOpt("company", this.company.toJson());
			else
				throw new InvalidObjectException("company data are null");
			if (this.driver != null)
					j.putOpt("driver", this.driver.toJson());
			else
				throw new InvalidObjectException("driver data are null");
		} catch (JSONException e) {
			android.util.Log.e("HAHResponse.toJSON", e.getMessage());
		}
		return j;
	}

}
