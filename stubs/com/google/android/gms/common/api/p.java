// Stand-in for the services library's connection-failed listener.
package com.google.android.gms.common.api;

public interface p {
    /** The client could not connect; the result says why. */
    void a(com.google.android.gms.common.b result);
}
