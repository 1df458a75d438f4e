// Stand-in for the services library's connection-failed callback interface.
package com.google.android.gms.common;

public interface e {
    /** The connection failed; the result says why. */
    void a(b result);
}
