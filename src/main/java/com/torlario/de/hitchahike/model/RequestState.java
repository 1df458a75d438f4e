/*
 * States of a ride request; ServiceProviderMain stores OFFERED as text in a request's status.
 */
package com.torlario.de.hitchahike.model;

public enum RequestState {
	ACCEPTED
	,
	CONFIRMED_WITH
	,
	CONFIRMED_WITHOUT
	,
	OFFERED
	,

	REJECTED
}
