// Stand-in for the services library's bitmap descriptor: an icon given as a drawable resource.
package com.google.android.gms.maps.model;

public final class a {
    private final int resourceId;

    a(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id. */
    public int getResourceId() {
        return resourceId;
    }
}
