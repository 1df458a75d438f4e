/*
 * Enumerates three price kinds as constants: FIX, FREE and TAXI.
 */
package com.torlario.de.hitchahike.model;

public enum PriceType {
	FIX,
	FREE,
	TAXI
}
