// Stand-in for the services library's ad request builder.
package com.google.android.gms.ads;

public final class d_2 {
    public d_2() {
    }

    /** Builds the request (this object). */
    public d_2 a() {
        return this;
    }
}
