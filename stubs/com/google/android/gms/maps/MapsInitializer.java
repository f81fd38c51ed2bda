// Stand-in for Google Maps (needs Google Play services, which these machines lack): there is
// nothing to load, so initialising always succeeds (0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
