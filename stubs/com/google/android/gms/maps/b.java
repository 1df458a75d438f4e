// Stand-in for the services library's camera update factory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class b {
    private b() {
    }

    /** An update moving the camera to the position. */
    public static a a(CameraPosition position) {
        return new a(position);
    }
}
