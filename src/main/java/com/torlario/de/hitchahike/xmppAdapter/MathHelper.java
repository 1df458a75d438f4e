/*
 * Squares an int, and the result wraps above 46340, so 46341 squared comes out negative.
 */
package com.torlario.de.hitchahike.xmppAdapter;

public class MathHelper {
	static int square(int a){
		return a*a;
	}
}
