/*
 * Adapts a list of RideRequest objects to ListView rows, each showing one announcement sentence.
 * The sentence uses seats, origin and destination, and adds the formatted departure date when
 * departure is far enough ahead. Row views are reused through a ViewHolder kept as the view's tag,
 * so each call only sets the title text. getCount and getView read the list given to the
 * constructor, not ArrayAdapter's own storage.
 */
package com.torlario.de.hitchahike.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.ViewHolder;
import com.torlario.de.hitchahike.model.RideRequest;

import java.util.ArrayList;
import java.util.Calendar;

public class RequestListAdapter extends ArrayAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Holds the caller's list itself, so changes the caller makes to it are what getCount and
     * getView see.
     */
    protected ArrayList<RideRequest> items;

    /**
     * super gets no list, so the rows live only in items. The raw list must hold RideRequest
     * elements.
     */
    public RequestListAdapter(Context context, int textViewResourceId, ArrayList modele) {
        super(context, textViewResourceId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.items = modele;
    }

    /**
     * Example: with now at 1,000,000 ms the limit is 1,300,000. A departure of 1,300,001 gets the
     * future text with its date, while 1,300,000, or any earlier or past time, gets the shorter
     * text.
     */
    protected String getAnnouncementText(int position) {

        String message;
        long curTime = Calendar.getInstance().getTimeInMillis();
        // departures more than five minutes ahead also show their date and time
        if (items.get(position).getDepartureDate() > curTime + 300000L) {
            message =
                    String.format(
                            context.getResources().getString(R.string.request_announcement_future),
                            Integer.toString(items.get(position).getSeats()),
                            items.get(position).getFrom().toString(),
                            items.get(position).getTo().toString(),
                            DateTimeFormat.formatDateTime(items.get(position).getDepartureDate()));
        } else {
            message =
                    String.format(
                            context.getResources().getString(R.string.request_announcement),
                            Integer.toString(items.get(position).getSeats()),
                            items.get(position).getFrom().toString(),
                            items.get(position).getTo().toString());
        }
        return message;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        int count = 0;
        if (items != null)
            count = items.size();
        return count;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // announcement text for this row
        String message = getAnnouncementText(position);

        View view = convertView;
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered. Its holder caches the text
        // and two image views and is tagged on the row and each child, so a recycled row is
        // recognised by its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_icon_text, null);

            holder = new ViewHolder();
            holder.setPosition(position);
            TextView title = (TextView) view.findViewById(R.id.req_text);
            holder.setTitle(title);

            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            holder.setBadge(icon);

            ImageView hitchIt = (ImageView) view.findViewById(R.id.hitch_it);
            holder.setIcon(hitchIt);

            holder.getTitle().setTag(holder);
            holder.getBadge().setTag(holder);
            holder.getIcon().setTag(holder);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the title text is set per position; the badge and icon views are left as they are.
        holder.getTitle().setText(message);

        return view;
    }
}
