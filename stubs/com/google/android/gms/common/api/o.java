// Stand-in for the services library's connection callbacks: told when an API client connects or is suspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface o {
    /** The client has connected; the hint may be null. */
    void a(Bundle connectionHint);

    /** The connection was suspended for the given cause. */
    void a(int cause);
}
