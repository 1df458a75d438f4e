package com.torlario.de.hitchahike;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View Holder for a list item.
 *
 */
public class ViewHolder {
	
	/** The icon. */
	ImageView icon;
	
	/** The badge. */
	ImageView badge;
	
	/** The title. */
	TextView title;
	
	/** The subtitle. */
	TextView subtitle;
	
	/**
	 * List views reuse holders, so set the position again each time the holder is bound to a row.
	 */
	private int position; 
	
	/**
	 * Gets the icon.
	 *
	 * @return the icon
	 */
	public ImageView getIcon() {
		// Fields are package-private, so code in this package can read them without the accessors.
		return icon;
	}
	
	/**
	 * Sets the position.
	 *
	 * @param pos the new position
	 */
	public void setPosition(int pos){
		this.position = pos;
	}
	
	/**
	 * Sets the icon.
	 *
	 * @param icon the new icon
	 */
	public void setIcon(ImageView icon) {
		this.icon = icon;
	}
	
	/**
	 * Sets the title.
	 *
	 * @param title the new title
	 */
	public void setTitle(TextView title) {
		this.title = title;
	}
	
	/**
	 * Gets the badge.
	 *
	 * @return the badge
	 */
	public ImageView getBadge() {
		return badge;
	}
	
	/**
	 * Sets the badge.
	 *
	 * @param badge the new badge
	 */
	public void setBadge(ImageView badge) {
		this.badge = badge;
	}
	
	/**
	 * Sets the subtitle.
	 *
	 * @param subTitle the new subtitle
	 */
	public void setSubtitle(TextView subTitle) {
		this.subtitle = subTitle;
	}

	/**
	 * Gets the position.
	 *
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}
	
	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public TextView getTitle(){
		return this.title;
	}
	
	/**
	 * Gets the subtitle.
	 *
	 * @return the subtitle
	 */
	public TextView getSubtitle(){
		return this.subtitle;
	}
}
