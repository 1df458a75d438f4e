/*
 * Toggles the company_details section of the company-data layout from a checkbox: checked hides
 * the section and unchecked shows it.
 */
package com.torlario.de.hitchahike.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.torlario.de.hitchahike.R;

 class ActingAsPrivateListener implements CompoundButton.OnCheckedChangeListener {
	final CompanyDataDialog owner;
	private final View view;

	ActingAsPrivateListener(final CompanyDataDialog owner,final View v) {
		this.owner = owner;
		this.view = v;
	}

	@Override
	public void onCheckedChanged(final CompoundButton cbtn, final boolean isChecked) {
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.company_details);
		if (!isChecked) {
		  layout.setVisibility(LinearLayout.VISIBLE);
		} else {
		  // GONE, unlike INVISIBLE, also frees the space the section took in the layout.
		  layout.setVisibility(LinearLayout.GONE);
		}

		
	}
}
