package com.torlario.de.hitchahike.model;

/**
 * Someone taking part in the ride exchange: an id and a name to show.
 */
public class Participant {

	protected String	id		= "";
	protected String	name	= "";

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
