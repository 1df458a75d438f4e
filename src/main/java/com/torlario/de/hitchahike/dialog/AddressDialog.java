/*
 * Builds a non-cancelable address entry dialog and moves address data between its text fields and
 * Address or JSON objects. createDialog inflates the layout and wires three buttons: Cancel
 * closes, OK reads the fields through getAddress and reports them, and the neutral button hands
 * over to a profile lookup. The created dialog is kept in a field, so getAddress reads from the
 * dialog made last, and before any createDialog call there is no dialog to read.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.Address;
import com.torlario.de.hitchahike.user.AddressLookupListener;

import org.json.JSONObject;

public class AddressDialog {
	private LayoutInflater inflater;
	private Context context;
	private static String TAG="AddressDialog";
	private ContextWrapper wrapper;
	private AlertDialog dialog; 
	public AddressDialog(Context ctx) {
		context = ctx;
		wrapper = new ContextWrapper(ctx);
		inflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wrapper.getTheme().applyStyle(R.style.CustomDialogTheme, true);
	}
	/**
	 * City and street fields are read without a null check, so the layout must contain them;
	 * street number and postal code are optional and skipped when the layout lacks them.
	 */
	public static Address readAddress(AlertDialog dialog){
		Address address = new Address();
		
		EditText et = (EditText) dialog.findViewById(R.id.editText_addressfield_city);
		address.setCity(et.getText().toString());
		et = (EditText) dialog.findViewById(R.id.editText_addressfield_street);
		address.setStreet(et.getText().toString());
		et = (EditText) dialog.findViewById(R.id.editText_addressfield_streetno);
		if (et != null) address.setStreetNo(et.getText().toString());
		et = (EditText) dialog.findViewById(R.id.editText_addressfield_postal);
		if (et != null) address.setZip(et.getText().toString());
		return address;
	}
	/**
	 * Keys are city, street, nr and zip; optString yields an empty string for a missing key, so an
	 * absent value clears its field.
	 */
	public static void fillDialog(AlertDialog dialog,JSONObject address) {
		try {
			EditText et = (EditText) dialog.findViewById(R.id.editText_addressfield_city);
			et.setText(address.optString("city"));
			et = (EditText) dialog.findViewById(R.id.editText_addressfield_street);
			et.setText(address.optString("street"));
			et = (EditText) dialog.findViewById(R.id.editText_addressfield_streetno);
			if (et != null) et.setText(address.optString("nr"));
			et = (EditText) dialog.findViewById(R.id.editText_addressfield_postal);
			if (et != null) et.setText(address.optString("zip"));
		
		} catch (NullPointerException e) { 
			Log.e(TAG,e.getMessage());
		}
		
	}
	public AlertDialog createDialog(ViewGroup root,JsonCallback cb,JsonCallback updcb,AddressLookupListener userProfile) {
		// A non-null root only lends its layout parameters; the layout stays the dialog view.
		View layoutView = inflater.inflate(R.layout.address_layout, root, false);
		AlertDialog dialog = new AlertDialog.Builder(context).setView(layoutView).create();
		this.dialog = dialog;
		dialog.setCancelable(false);
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,context.getResources().getString(android.R.string.cancel), new AddressCancelListener(this,dialog));
		// updcb becomes the store callback, used only when the store_address box is ticked, while
		// cb always receives the address.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,context.getResources().getString(android.R.string.ok), new SaveAddressListener(this,dialog,updcb,cb));
		// The lookup behind the neutral button reports to the same cb as OK.
		dialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getResources().getString(R.string.get_address), new SelectAddressListener(this,dialog,userProfile,cb));
		return dialog;
	}
	/**
	 * get the Address from the dialog
	 * @return
	 */
	public Address getAddress() {
		return readAddress(dialog);
	}
}
