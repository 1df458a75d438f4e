/*
 * Builds a non-cancelable dialog for company data and converts between its fields and CompanyData.
 * AddressDialog's readAddress and fillDialog handle the address fields, so the company layout must
 * use the same ids for city and street. createDialog hooks the acting-as-private checkbox to show
 * or hide the company details, wires Cancel and OK, and keeps the dialog so that getCompany can
 * read it when OK is pressed.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.Address;
import com.torlario.de.hitchahike.model.CompanyData;

public class CompanyDataDialog {
	private Context context;
	private static String TAG="CompanyDataDialog";
	private ContextWrapper wrapper;
	private LayoutInflater inflater;
	private AlertDialog dialog;
	public CompanyDataDialog(Context context) {
		this.context = context;
		wrapper = new ContextWrapper(context);
		inflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wrapper.getTheme().applyStyle(R.style.CustomDialogTheme, true);
    }
	/**
	 * Read all fields from company data dialog
	 * @param dialog the dialog
	 * @return company data
	 */
	public static CompanyData readCompany(AlertDialog dialog) {
		
		Address address = AddressDialog.readAddress(dialog);
		CompanyData company = new CompanyData(address);
		
		// Name, e-mail and phone fields are required, and a layout without them throws here; the
		// two checkboxes are optional.
		String t = ((EditText)dialog.findViewById(R.id.editText_company_name)).getText().toString();
		company.setName(t);
		 t = ((EditText)dialog.findViewById(R.id.editText_email)).getText().toString();
		company.setEmail(t);
		 t = ((EditText)dialog.findViewById(R.id.editText_telno)).getText().toString();				
		company.setPhone(t);
		CheckBox cb = (CheckBox) dialog.findViewById(R.id.smoker_dont_care);
		if (cb != null) company.setSmokerDontCare(cb.isChecked());
		cb = (CheckBox) dialog.findViewById(R.id.actingasprivate);
		if (cb != null) company.setActingAsPrivate(cb.isChecked());
		
		return company;
		
	}
	/**
	 * Fill all fields in the dialog.
	 * @param dialog the dialog
	 * @param company the company data.
	 */
	public static void fillDialog(AlertDialog dialog,CompanyData company) {
		// Setting the checkbox first fires the ActingAsPrivateListener attached in createDialog,
		// so the details section is shown or hidden to match.
		CheckBox cb = (CheckBox) dialog.findViewById(R.id.actingasprivate);
		cb.setChecked(company.isActingAsPrivate());
		// The address goes through its JSON form so the key-based filling in AddressDialog can be
		// reused.
		AddressDialog.fillDialog(dialog, company.getAddress().toJson());
		((EditText)dialog.findViewById(R.id.editText_company_name)).setText(company.getName());
		((EditText) dialog.findViewById(R.id.editText_email)).setText(company.getEmail());
		((EditText)dialog.findViewById(R.id.editText_telno)).setText(company.getPhone());
	}

	public AlertDialog createDialog(ViewGroup root,JsonCallback cb)  {

		// A non-null root only lends its layout parameters; the layout stays the dialog view.
		View layoutView = inflater.inflate(R.layout.company_data, root, false);
		
		
		// The listener searches the inflated view itself, which already exists here, before the
		// dialog is built.
		CheckBox acContRadio = ((CheckBox)layoutView.findViewById(R.id.actingasprivate));
		acContRadio.setOnCheckedChangeListener(new ActingAsPrivateListener(this,layoutView));
		AlertDialog dialog = new AlertDialog.Builder(context).setView(layoutView).create();
		this.dialog= dialog;
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,context.getResources().getString(android.R.string.cancel), new CompanyDataCancelListener(this,dialog));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,context.getResources().getString(android.R.string.ok), new CompanyDataConfirmListener(this,cb));
		dialog.setCancelable(false);
		
		return dialog;
	}

	/**
	 * read the company data from the dialog
	 * @return
	 */
	protected CompanyData getCompany() {
		// Reads the fields of the dialog made by the last createDialog call.
		CompanyData company = CompanyDataDialog.readCompany(dialog);
		
	    return company;
	}
}
