// Stand-in for the services library's location services entry point: the API token and the
// location API object.
package com.google.android.gms.location;

public final class h {
    private h() {
    }

    /** The location API token, passed to the client builder. */
    public static final com.google.android.gms.common.api.a a =
            new com.google.android.gms.common.api.a("location");

    /** The location API. */
    public static final f b = new f();
}
