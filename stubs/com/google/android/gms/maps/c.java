// Stand-in for the services library's map: keeps what is drawn on it (markers, camera, my-location
// layer) so it can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private boolean myLocationEnabled;

    public c() {
    }

    /** Turns the my-location layer on or off. */
    public synchronized void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Moves the camera. */
    public synchronized void a(a cameraUpdate) {
        cameraPosition = cameraUpdate.getCameraPosition();
    }

    /** Adds a marker. */
    public synchronized void a(MarkerOptions marker) {
        markers.add(marker);
    }

    /** Removes all markers. */
    public synchronized void b() {
        markers.clear();
    }

    /** The markers on the map, in the order added. */
    public synchronized List<MarkerOptions> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The camera position, or null if the camera was never moved. */
    public synchronized CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Whether the my-location layer is on. */
    public synchronized boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
}
