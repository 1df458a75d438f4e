// Stand-in for the store billing service's binder adapter: the bound service, or the process's
// stand-in store when no store answers.
package com.a.a.a;

import android.os.IBinder;
import android.os.IInterface;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.StandInStore;

public final class b {
    private b() {
    }

    /** The billing service behind the binder, or the stand-in store if the binder holds none. */
    public static IInAppBillingService a(IBinder binder) {
        if (binder != null) {
            IInterface local = binder.queryLocalInterface(IInAppBillingService.DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
        }
        return StandInStore.get();
    }
}
