/*
 * Values a UserData keeps as its server and puts into its Bundle under the Server key.
 */
package com.torlario.de.hitchahike.model;

public enum LoginService {
	GOOGLE,
	JABBER,
	NONE
}
