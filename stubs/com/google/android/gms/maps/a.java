// Stand-in for the services library's camera update: moves the camera to a position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class a {
    private final CameraPosition cameraPosition;

    a(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /** The position the camera moves to. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
