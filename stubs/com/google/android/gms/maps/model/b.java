// Stand-in for the services library's bitmap descriptor factory.
package com.google.android.gms.maps.model;

public final class b {
    private b() {
    }

    /** A descriptor for the drawable resource. */
    public static a a(int resourceId) {
        return new a(resourceId);
    }
}
