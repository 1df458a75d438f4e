// Stand-in for the services library's location listener.
package com.google.android.gms.location;

import android.location.Location;

public interface g {
    /** A new location fix. */
    void a(Location location);
}
