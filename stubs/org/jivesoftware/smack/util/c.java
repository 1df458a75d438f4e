// Stand-in for the XMPP client library: Base64 helper handing on to android.util.Base64.
package org.jivesoftware.smack.util;

import android.util.Base64;

public final class c {
    private c() {
    }

    public static byte[] a(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] a(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }
}
