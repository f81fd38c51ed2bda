package com.selravan.kids.util;

import android.content.Context;

import com.selravan.kids.config.userdefault.AppDefault;

public class ImageUtils {
    /**
     * The bundled picture of a pet type, in the order of the profile's pet names: dog, cat, pig,
     * alpaca, rabbit, bird, pony, other.
     */
    public static String getPetHeaderPath(Context context, int pettype) {
        switch (pettype) {
            case 0:
                return AppDefault.getdogIconPath(context);
            case 1:
                return AppDefault.getcatIconPath(context);
            case 2:
                return AppDefault.getpigIconPath(context);
            case 3:
                return AppDefault.getalpacaIconPath(context);
            case 4:
                return AppDefault.getrabbitIconPath(context);
            case 5:
                return AppDefault.getbirdIconPath(context);
            case 6:
                return AppDefault.getponyIconPath(context);
            default:
                return AppDefault.getnormalIconPath(context);
        }
    }
}
