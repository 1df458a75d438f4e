/*
 * Builds the app's AlertDialogs for driver data, driver preferences, price-type responses,
 * confirmations and messages, and reads the entered values back. Each builder inflates a layout
 * with an inflater held in a static field, creates the dialog and wires its buttons to small
 * listener classes that keep this factory as owner. Most builders also store their dialog in the
 * instance field dialog, and readDriverData, readDriverPrefs and readPrizeType look up views there
 * when a listener calls them on click. So a factory reads from the dialog it created last, and
 * those views are found only after that dialog has been shown. Static helpers tint a shown dialog
 * and prefill the data and preferences forms.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.CompanyData;
import com.torlario.de.hitchahike.model.DriverDetails;
import com.torlario.de.hitchahike.model.DriverPreferences;
import com.torlario.de.hitchahike.model.PriceType;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogFactory
{
    /**
     * Shared by all instances: every constructor overwrites it, so the create methods inflate with
     * the inflater of the most recently constructed factory.
     */
    private static LayoutInflater inflater = null;

    /**
     * Package-visible so ResponseOfferListener can open a PrizePickerDialog with the same context.
     */
    Context context;
    /**
     * Last dialog built by any create method except createConfirmDialogWithButtons; the read
     * methods look up their views here and throw NullPointerException while it is still null.
     */
    private AlertDialog dialog = null;
    private ContextWrapper wrapper;

    public DialogFactory(Context _cxt)
    {
        this.context = _cxt;
        // ContextWrapper passes getTheme through to _cxt, so CustomDialogTheme is applied, with
        // force set, to the given context's own theme, which the builders below use.
        wrapper = new ContextWrapper(context);
        inflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wrapper.getTheme().applyStyle(R.style.CustomDialogTheme, true);
    }

    /**
     * Constructs a throwaway factory only for its side effects of setting the static inflater and
     * styling context's theme, then returns that inflater.
     */
    public static LayoutInflater inflaterFor(Context context)
    {
        new DialogFactory(context);
        return inflater;
    }

    /**
     * Looks up platform view ids by name. getIdentifier returns 0 for an unknown name and
     * findViewById returns null when the dialog lacks the view, so each of the three steps is
     * skipped on its own in either case. Call after show, once the title views exist.
     */
    public static void tintDialog(AlertDialog _dialog, int _color)
    {

        int titleDividerId = _dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);

        if (titleDividerId != 0)
        {
            View titleDivider = _dialog.findViewById(titleDividerId);
            if (titleDivider != null)
            {
                titleDivider.setBackgroundColor(_color);
            }
        }

        // Set Title Text color
        int textViewId = _dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);

        if (textViewId != 0)
        {
            TextView tv = (TextView) _dialog.findViewById(textViewId);
            if (tv != null)
            {
                tv.setTextColor(_color);
            }
        }

        // The color is set as a color filter, so the icon is drawn tinted in that one color.
        int iconTintId = _dialog.getContext().getResources().getIdentifier("android:id/icon", null, null);
        if (iconTintId != 0)
        {
            ImageView iconView = (ImageView) _dialog.findViewById(iconTintId);
            if (iconView != null)
            {
                iconView.setColorFilter(_color);
            }
        }
    }

    /**
     * Copies _prefs into a shown driver_prefs dialog; all five views must be present. Integers are
     * written as plain decimal text, e.g. 3 seats as "3", the form readDriverPrefs parses back.
     */
    public static void fillDriverPrefs(AlertDialog _dialog, DriverPreferences _prefs)
    {
        EditText car = (EditText)_dialog.findViewById(R.id.driver_prefs_carmodel);
        EditText plate = (EditText)_dialog.findViewById(R.id.driver_prefs_numberplate);
        EditText seats = (EditText)_dialog.findViewById(R.id.driver_prefs_seats);
        EditText dist = (EditText)_dialog.findViewById(R.id.driver_prefs_distance);
        CheckBox smoker = (CheckBox)_dialog.findViewById(R.id.driver_prefs_smoker);

        car.setText(_prefs.getCarModel());
        plate.setText(_prefs.getNumberPlate());
        seats.setText(Integer.toString(_prefs.getSeats()));
        dist.setText(Integer.toString( _prefs.getDistance()));
        smoker.setChecked(_prefs.isSmoker());

    }

    /**
     * Prefills a shown drivers_data dialog from _driver; unlike readDriverData, it requires the
     * smoker_dont_care checkbox and leaves actingasprivate untouched.
     */
    public static void fillDriverData (AlertDialog _dialog, DriverDetails _driver)
    {
        EditText name  = (EditText) _dialog.findViewById(R.id.drivers_name);
        EditText email = (EditText) _dialog.findViewById(R.id.drivers_email);
        EditText phone = (EditText) _dialog.findViewById(R.id.drivers_phone);
        CheckBox dc_checkbox = (CheckBox) _dialog.findViewById(R.id.smoker_dont_care);

        name.setText(_driver.getName());
        email.setText(_driver.getEmail());
        phone.setText(_driver.getPhone());
        dc_checkbox.setChecked(_driver.isSmokerDontCare());
    }

    /**
     * Inflates drivers_data with _root used only for layout parameters (attachToRoot false).
     * Cancel dismisses; OK makes DataSubmitListener read the fields through readDriverData and
     * pass CompanyData JSON to listener. The caller must show the dialog.
     */
    public AlertDialog createDriverDataDialog(ViewGroup _root, JsonCallback listener)
    {
        View dialog_view = null;
        AlertDialog dialog;

        dialog_view = inflater.inflate(R.layout.drivers_data, _root, false);

        dialog = new AlertDialog.Builder(context)
                .setIcon(R.drawable.car80).setView(dialog_view).create();
        // Stored so readDriverData, run on OK, finds these views; building another dialog from
        // this factory before OK is pressed redirects that read.
        this.dialog = dialog;

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(android.R.string.cancel),
                new DataDismissListener(this,dialog));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(android.R.string.ok),
                new DataSubmitListener(this,listener));

        return dialog;
    }

    /**
     * Confirmation with the platform OK and No strings as button labels.
     */
    public AlertDialog createConfirmDialog(String message, Runnable _callback)
    {
        String l1 = context.getResources().getString(android.R.string.ok);
        String l2 = context.getResources().getString(android.R.string.no);

        return createConfirmDialogWithButtons(message,_callback,l1,l2);
    }

    /**
     * Not cancelable, so back or an outside touch does not close it; the positive button runs
     * _callback, the negative has no listener and just closes the dialog. The result is not stored
     * in this.dialog, so the read methods keep their target.
     */
    public AlertDialog createConfirmDialogWithButtons(String message, Runnable _callback, String label_ok, String label_dontcare)
    {
        RunnableClickListener runnableDialog = new RunnableClickListener(this,_callback);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog;

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(label_ok,runnableDialog)
                .setNegativeButton(label_dontcare,null);

        dialog = builder.create();

        return dialog;
    }

    /**
     * Reads the drivers_data fields of this.dialog into a new CompanyData. Name, e-mail and phone
     * views must exist; either checkbox may be missing from the layout, and then that CompanyData
     * value is simply not set.
     */
    protected CompanyData readDriverData()
    {
        CompanyData company = new CompanyData();
        View checkbox;

        EditText name = (EditText) dialog.findViewById(R.id.drivers_name);
        company.setName(name.getText().toString());
        EditText email = (EditText) dialog.findViewById(R.id.drivers_email);
        company.setEmail(email.getText().toString());
        EditText phone = (EditText) dialog.findViewById(R.id.drivers_phone);
        company.setPhone(phone.getText().toString());

        checkbox = dialog.findViewById(R.id.smoker_dont_care);
        if (checkbox != null) company.setSmokerDontCare(((CheckBox) checkbox).isChecked());

        checkbox = dialog.findViewById(R.id.actingasprivate);
        if (checkbox != null) company.setActingAsPrivate(((CheckBox)checkbox).isChecked());

        return company;
    }

    /**
     * Same pattern as createDriverDataDialog, with the driver_prefs layout; OK runs
     * readDriverPrefs through PrefsSubmitListener.
     */
    public AlertDialog createDriverPrefsDialog(ViewGroup _root, JsonCallback listener)
    {
        View dialog_view;
        AlertDialog dialog;

        dialog_view = inflater.inflate(R.layout.driver_prefs, _root, false);
        dialog = new AlertDialog.Builder(context).setView(dialog_view).create();
        this.dialog = dialog;

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(android.R.string.cancel),
                new PrefsDismissListener(this,dialog));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(android.R.string.ok),
                new PrefsSubmitListener(this,listener));

        return dialog;
    }

    /**
     * Alert-icon dialog showing contentText centred, with one OK button that runs clickAction.
     * Cancelable is turned off on both builder and dialog, so back and outside touches do not
     * close it.
     */
    public AlertDialog createMessageDialog(String contentText, Runnable clickAction)
    {
        AlertDialog dialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        TextView messageTextView = new TextView(context);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setText(contentText);

        builder.setCancelable(false);

        dialog = builder.setView(messageTextView).create();
        this.dialog = dialog;

        String okString = context.getResources().getString(android.R.string.ok);
        RunnableOkListener okDialogListener = new RunnableOkListener(this,clickAction);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, okDialogListener);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Reads the driver_prefs fields of this.dialog; all five views must exist. Distance and seats
     * go through Integer.parseInt: "25" gives 25, while empty or non-numeric text such as "2.5"
     * throws NumberFormatException, which is not caught here.
     */
    protected DriverPreferences readDriverPrefs()
    {
        DriverPreferences prefs = new DriverPreferences();

        EditText car = (EditText) dialog.findViewById(R.id.driver_prefs_carmodel);
        prefs.setCarModel(car.getText().toString());
        EditText plate_nr = (EditText) dialog.findViewById(R.id.driver_prefs_numberplate);
        prefs.setNumberPlate(plate_nr.getText().toString());
        EditText distance = (EditText) dialog.findViewById(R.id.driver_prefs_distance);

        prefs.setDistance(Integer.parseInt(distance.getText().toString()));
        EditText seats = (EditText) dialog.findViewById(R.id.driver_prefs_seats);
        prefs.setSeats(Integer.parseInt(seats.getText().toString()));
        CheckBox smoker = (CheckBox) dialog.findViewById(R.id.driver_prefs_smoker);
        prefs.setSmoker(smoker.isChecked());

        return prefs;
    }

    /**
     * Inflates drivers_resp with Offer and Dismiss buttons and makes it non-cancelable. Offer
     * hands this dialog and listener to ResponseOfferListener, which reads the chosen price type
     * via readPrizeType.
     */
    public AlertDialog createDriverResponseDialog(ViewGroup root, JsonCallback listener)
    {
        View dialog_view;
        AlertDialog.Builder builder;
        AlertDialog dialog;

        dialog_view = inflater.inflate(R.layout.drivers_resp,root, false);
        builder = new AlertDialog.Builder(context);

        Activity activity = (Activity) context;

        dialog = builder.setView(dialog_view).create();
        this.dialog = dialog;

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.offer),
                new ResponseOfferListener(this, dialog, listener));

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.dismiss),
                new ResponseDismissListener(this,dialog));

        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Maps the checked button of rg_kinda_prize to a PriceType name, returned under "is_type". If
     * put throws JSONException, the trace is printed and an empty object is returned.
     */
    protected JSONObject readPrizeType()
    {
        JSONObject json = new JSONObject();

        try
        {
            RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.rg_kinda_prize);
            int id = rg.getCheckedRadioButtonId();
            // TAXI is the starting value, so no selection (checked id -1) or an unmatched id also
            // yields TAXI.
            String typeString = PriceType.TAXI.name();

            // Example: with rb_free checked the result is {"is_type":"FREE"}; with rb_fix_prize it
            // is {"is_type":"FIX"}.
            switch(id)
            {
                case R.id.rb_fix_prize:
                    typeString = PriceType.FIX.name();
                    break;

                case R.id.rb_taxiprize:
                    typeString = PriceType.TAXI.name();
                    break;

                case R.id.rb_free:
                    typeString = PriceType.FREE.name();
                    break;

                default:

            }

            json.put("is_type",typeString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json;
    }
}
