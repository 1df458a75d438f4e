/*
 * List adapter that turns each ride response into one announcement line for the user.
 * getAnnouncementText picks a display name (the driver, or else the operator company), shows an
 * empty price as "0" and formats the pickup time. It then chooses a string resource by the
 * response's price type. Rows and their layout come from RequestListAdapter.
 */
package com.torlario.de.hitchahike.user;

import android.content.Context;

import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.PriceType;
import com.torlario.de.hitchahike.model.RideRequest;
import com.torlario.de.hitchahike.provider.RequestListAdapter;

import java.util.ArrayList;

public class RideListAdapter extends RequestListAdapter {

    public RideListAdapter(Context context, int textViewResourceId,
            ArrayList provRequestList) {
        super(context, textViewResourceId, provRequestList);
    }

    @Override
    protected String getAnnouncementText(int position) {
        RideRequest requ = items.get(position);
        String fullname;
        if (requ.getResponse().getDriver().isEmpty())
            // fall back to the operator if driver data is missing
            fullname = requ.getResponse().getCompany().getName();
        else
            fullname = requ.getResponse().getDriver().getName();
        String valueStr = requ.getResponse().getPrize();
        // An empty price becomes "0". For a FIX response with an empty price, the price argument
        // reads "0 " followed by the currency.
        if (valueStr.equals(""))
            valueStr = "0";
        String dateStr = DateTimeFormat.formatDateTime(requ.getResponse().getPickupTime());
        String response = requ.getResponse().getType();
        // When the driver data is empty, fullname is already the company name. This check
        // therefore catches mainly driver names that are blank or literally "unknown", and shows
        // the company instead.
        if (response.equals(PriceType.TAXI.name())) {
            if (fullname.isEmpty() || fullname.equals("unknown"))
                return String.format(context.getResources().getString(
                        R.string.client_resp_unknown_taxi), requ.getResponse().getCompany().getName(), dateStr);
            else
                return String.format(context.getResources().getString(
                        R.string.client_taxi_resp_message), fullname, dateStr);
        }
        // For FIX, price and currency go in as one argument. For example, a price of "12" gives
        // "12 " followed by the currency.
        if (response.equals(PriceType.FIX.name()))
            return String.format(context.getResources().getString(
                    R.string.client_fp_resp_message), fullname, valueStr
                    + " " + requ.getResponse().getCurrency() , dateStr);
        if (response.equals(PriceType.FREE.name()))
            return String.format(context.getResources().getString(
                    R.string.client_free_resp_message), fullname, dateStr);
        // A type that matches none of the TAXI, FIX or FREE names gives an empty line.
        return "";
        
    }
}
