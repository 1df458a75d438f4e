/*
 * Roles a UserData holds; parseRole maps any unrecognised name to NONE.
 */
package com.torlario.de.hitchahike.model;

public enum UserRole {
	DRIVER,
	NONE,
	PASSENGER
}
