// Stand-in for the services library's marker options: what a map marker looks like and where it is.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private a icon;
    private boolean draggable;
    private LatLng position;

    public MarkerOptions() {
    }

    /** Sets the anchor point within the icon. */
    public MarkerOptions a(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** Sets the icon. */
    public MarkerOptions a(a icon) {
        this.icon = icon;
        return this;
    }

    /** Sets whether the marker can be dragged. */
    public MarkerOptions a(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** Sets the position. */
    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public a getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public LatLng getPosition() {
        return position;
    }
}
