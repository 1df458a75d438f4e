// Stand-in for the services library's API token: names an API that a client is built with.
package com.google.android.gms.common.api;

public final class a {
    private final String name;

    public a(String name) {
        this.name = name;
    }

    /** The API's name. */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Api[" + name + "]";
    }
}
