/*
 * Lists the saved addresses from ServiceUserMain in a single-choice dialog and routes its buttons
 * to delete, confirm and cancel handlers, which share selectedIndex with it. This object itself is
 * never filled with content; build() creates a separate inner AlertDialog, so callers call
 * build(), then setListener, then show getDialog().
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.user.AddressAdapter;
import com.torlario.de.hitchahike.user.ServiceUserMain;

public class AddressPickerDialog extends AlertDialog  {
	ServiceUserMain activity;
	/**
	 * -1 means no row is chosen; the list also starts with no row checked, because -1 is passed to
	 * setSingleChoiceItems.
	 */
	int selectedIndex = -1;
	private AddressAdapter adapter;
    AlertDialog dialog;
	StringCallback listener;
	private LayoutInflater inflater;
	private ContextWrapper wrapper;
	public AddressPickerDialog(Context ctx) {
		super(ctx);
		// The context must be a ServiceUserMain, or this cast throws.
		activity = (ServiceUserMain) ctx;
		wrapper = new ContextWrapper(ctx);
		inflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wrapper.getTheme().applyStyle(R.style.CustomDialogTheme, true);
		
	}
	void setSelectedIndex(int index) {selectedIndex = index;}

	public AddressPickerDialog build() {
	    AlertDialog.Builder ab = new AlertDialog.Builder(activity); 
		 adapter = new AddressAdapter(activity,android.R.id.list,ServiceUserMain.getAddressList());
		 ab.setSingleChoiceItems(adapter, -1, new AddressItemClickListener(this));
         
		 dialog = ab.create();
		 ListView lv = dialog.getListView();
		 lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		 dialog.setCancelable(false);
		 dialog.setTitle(activity.getResources().getString(R.string.select_address));
		 // The negative button deletes rather than cancels; cancel sits on the neutral button.
		 dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getResources().getString(R.string.delete), new AddressDeleteListener(this));
	     dialog.setButton(AlertDialog.BUTTON_POSITIVE,activity.getResources().getString(android.R.string.ok), new AddressConfirmListener(this));
	     dialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getResources().getString(android.R.string.cancel), new AddressPickerCancelListener(this));  
		 return this;
	}
	public void setListener(StringCallback cb) {
		this.listener = cb;
	}

	/**
	 * @return the dialog
	 */
	public AlertDialog getDialog() {
		return dialog;
	}

}
