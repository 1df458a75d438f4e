/*
 * Shows a read-only, non-cancelable summary of a RideRequest: customer, phone, start and
 * destination, pickup time and price, closed by an OK button. The constructor prepares an inflater
 * and applies the dialog style to the context's theme; showRequestDetails then inflates the
 * layout, shows and tints the dialog, and fills each TextView that the layout provides.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.PriceType;
import com.torlario.de.hitchahike.model.RideRequest;

public class RequestDetailsDialog
{
    private static String tag = "DriversTodoInformationDialog";
    private final LayoutInflater inflater;
    private final Context context;
    private final ContextWrapper contextWrapper;

    /**
     * ContextWrapper passes getTheme through, so CustomDialogTheme is applied with force to _cxt's
     * own theme before any dialog is built.
     */
    public RequestDetailsDialog(Context _cxt)
    {
        this.context = _cxt;

        this.contextWrapper = new ContextWrapper(context);
        this.inflater = (LayoutInflater) contextWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contextWrapper.getTheme().applyStyle(R.style.CustomDialogTheme, true);
    }

    /**
     * request needs preferences and a response; the price branch calls their getters even when
     * prize_textView is missing.
     */
    public void showRequestDetails(ViewGroup _root, RideRequest request)
    {
        LinearLayout dialog_view = (LinearLayout) inflater.inflate(R.layout.request_details, _root, false);

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(dialog_view);
        dialog.setCancelable(false);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(android.R.string.ok),
                new RequestDismissListener(this,dialog));

        dialog.setTitle(context.getResources().getString(R.string.ride_details));
        // Shown before tinting because tintDialog finds the title views only once they exist; the
        // fields are filled afterwards through dialog_view, whose views exist from inflation on.
        dialog.show();
        DialogFactory.tintDialog(dialog, context.getResources().getColor(R.color.hah_yellow));

        TextView tv;
        // Each TextView is null-checked, so a layout without a given field just skips it.
        tv = (TextView) dialog_view.findViewById(R.id.customer_textView);
        if (tv != null) {
            // fall back to the e-mail address when no name is set
            tv.setText(request.getPreferences().getName().length() > 0
                    ? request.getPreferences().getName()
                    : request.getPreferences().getEmail());
        }

        tv = (TextView) dialog_view.findViewById(R.id.customer_tel_textView);
        if (tv != null) tv.setText(request.getPreferences().getPhone().toString());

        tv = (TextView) dialog_view.findViewById(R.id.start_addr_textView);
        if (tv != null) tv.setText(request.getFrom().toString());

        tv = (TextView) dialog_view.findViewById(R.id.dest_addr_textView);
        if (tv != null) tv.setText(request.getTo().toString());

        tv = (TextView) dialog_view.findViewById(R.id.pickup_time_textView);
        if (tv != null) tv.setText(DateTimeFormat.formatDateTime(request.getResponse().getPickupTime()));

        tv = (TextView) dialog_view.findViewById(R.id.prize_textView);

        // The response type string is compared with PriceType names: FIX shows prize and currency,
        // e.g. 12.5 and EUR as "12.5 EUR"; TAXI shows the driver_taxi_prize text; any other value,
        // FREE included, shows free_of_charge.
        if (request.getResponse().getType().equals(PriceType.FIX.name()))
        {
            String prize = request.getResponse().getPrize().toString();
            if (tv != null) tv.setText(prize + " " + request.getResponse().getCurrency().toString());
        }
        else if (request.getResponse().getType().equals(PriceType.TAXI.name()))
        {
            String prize = context.getResources().getString(R.string.driver_taxi_prize);
            if (tv != null) tv.setText(prize);
        }
        else
        {
            String prize = context.getResources().getString(R.string.free_of_charge);
            if (tv != null) tv.setText(prize);
        }
    }
}
