// Stand-in for the services library's map fragment: a plain fragment holding one map object.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class d extends Fragment {
    private c map;

    public d() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** This fragment's map (the same one every time). */
    public final synchronized c c() {
        if (map == null) {
            map = new c();
        }
        return map;
    }
}
