// Stand-in for the services library's location request (default settings only).
package com.google.android.gms.location;

public final class LocationRequest {
    public LocationRequest() {
    }
}
