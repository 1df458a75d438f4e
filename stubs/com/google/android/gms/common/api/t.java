// Stand-in for the services library's result type: anything that carries a Status.
package com.google.android.gms.common.api;

public interface t {
    /** The status of this result. */
    Status a();
}
