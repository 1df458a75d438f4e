/*
 * Adapts a list of Address objects for a ListView, showing each row's street and city. Rows are
 * recycled through an AddressViewHolder kept in the view's tag. The list passed to the
 * constructor, not the ArrayAdapter's own storage, backs every count and lookup.
 */
package com.torlario.de.hitchahike.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlario.de.hitchahike.model.Address;

import java.util.ArrayList;

public class AddressAdapter extends ArrayAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected ArrayList items;

	public AddressAdapter(Context context, int viewResourceId,
			ArrayList journeyList) {
		// The superclass receives no items, so getCount, getItem and getView are overridden to
		// read items instead.
		super(context, viewResourceId);
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		this.items = journeyList;

	}

	public Address getAddress(int position) {
		// Elements must be Address instances; this cast fails otherwise, and getView casts the
		// same way.
		return (Address) items.get(position);
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder viewHolder = null;

		// A row is inflated and its holder built only when there is no view to recycle; a recycled
		// view brings its holder back through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(
					com.torlario.de.hitchahike.R.layout.list_item_icon_addresstext,
					null);

			viewHolder = new AddressViewHolder();

			viewHolder.setPosition(position);
			// A fresh holder is never activated, so a newly inflated row starts deactivated.
			convertView.setActivated(viewHolder.isActivated());
			viewHolder
					.setStreet((TextView) convertView
							.findViewById(com.torlario.de.hitchahike.R.id.addr_street));
			viewHolder
					.setCity((TextView) convertView
							.findViewById(com.torlario.de.hitchahike.R.id.addr_city));
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (AddressViewHolder) convertView.getTag();
		}

		// Texts are set on every call, so a recycled row shows the address at the current
		// position, not the one it was built for.
		viewHolder.getCity()
				.setText(((Address) items.get(position)).getCity());
		viewHolder.getStreet().setText(
				((Address) items.get(position)).getStreet());

		return convertView;
	}

}
