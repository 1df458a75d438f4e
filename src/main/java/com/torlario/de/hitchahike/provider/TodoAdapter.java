package com.torlario.de.hitchahike.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.HAHActivity;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.ViewHolder;
import com.torlario.de.hitchahike.model.RideRequest;

import java.util.ArrayList;

public class TodoAdapter extends RequestListAdapter {

	public TodoAdapter(Context context, int textViewResourceId, ArrayList<RideRequest> objects) {
		super(context, textViewResourceId, objects);
	}

	private String formatPickupTime(int position) {
		RideRequest request = this.items.get(position);
		String displayDate = DateTimeFormat.formatDateTime(request.getResponse().getPickupTime());

		return displayDate;
	}

	@Override
	protected String getAnnouncementText(int position) {
		// Fills the request_todo format with four strings in order: display name, from, to, and
		// the seat count as text.
		return String.format(this.context.getResources().getString(R.string.request_todo),
				HAHActivity.getDisplayName(this.items.get(position)), this.items.get(position)
						.getFrom().toString(),
				this.items.get(position).getTo().toString(), Integer.toString(this.items
						.get(position).getSeats()));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.drivertodo_list_item, null);

			viewHolder = new ViewHolder();

			viewHolder.setTitle((TextView)convertView.findViewById(R.id.req_date));
			viewHolder.setSubtitle((TextView)convertView.findViewById(R.id.req_details));
			viewHolder.setBadge((ImageView)convertView.findViewById(R.id.req_delete));
			viewHolder.setIcon((ImageView)convertView.findViewById(R.id.navigate_there));

			// The same holder is tagged on each child view, so a click handler receives the row's
			// holder whichever child was tapped.
			viewHolder.getTitle().setTag(viewHolder);
			viewHolder.getSubtitle().setTag(viewHolder);
			viewHolder.getBadge().setTag(viewHolder);
			viewHolder.getIcon().setTag(viewHolder);

			convertView.setTag(viewHolder);
		} else {
			// A recycled row reuses its holder; its position and texts are set again below.
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.setPosition(position);
		viewHolder.getTitle().setText(this.formatPickupTime(position));
		viewHolder.getSubtitle().setText(this.getAnnouncementText(position));

		return convertView;
	}
}
