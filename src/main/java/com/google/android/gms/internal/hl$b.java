/*
 * Parcelable result that pairs a Status with a list and records a version code, handing parceling
 * to nc.a.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl$b implements com.google.android.gms.common.api.t, SafeParcelable {
   public static final nc CREATOR = new nc();
   // parcel version code
   final int c;
   public Status a;
   public List b;


   /**
    * Fixes the version code at 1 and leaves the status and list null until they are assigned.
    */
   public hl$b() {
      this.c = 1;
   }

   hl$b(int versionCode, Status status, List results) {
      this.c = versionCode;
      this.a = status;
      this.b = results;
   }

   @Override
   public Status a() {
      // This is null for no-arg instances until field a is set.
      return this.a;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      nc.a(this, parcel, i);
   }
}
