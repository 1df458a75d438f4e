// Stand-in for the services library's parcel creator of hl$b (version code, status, result list).
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class nc implements Parcelable.Creator<hl$b> {

    public nc() {
    }

    /** Writes the version code, the status (may be null) and the list (may be null). */
    public static void a(hl$b value, Parcel parcel, int flags) {
        parcel.writeInt(value.c);
        parcel.writeTypedObject(value.a, flags);
        if (value.b == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeList(value.b);
        }
    }

    /** Reads back what a(hl$b, Parcel, int) wrote. */
    @Override
    public hl$b createFromParcel(Parcel parcel) {
        int versionCode = parcel.readInt();
        Status status = parcel.readTypedObject(Status.CREATOR);
        List<Object> results = null;
        if (parcel.readInt() != 0) {
            results = new ArrayList<>();
            parcel.readList(results, nc.class.getClassLoader());
        }
        return new hl$b(versionCode, status, results);
    }

    @Override
    public hl$b[] newArray(int size) {
        return new hl$b[size];
    }
}
