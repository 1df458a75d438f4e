// Stand-in for the services library's availability check.
package com.google.android.gms.common;

import android.content.Context;

public final class h {
    private h() {
    }

    /** Availability code for the device: always 0, available. */
    public static int a(Context context) {
        return 0;
    }
}
