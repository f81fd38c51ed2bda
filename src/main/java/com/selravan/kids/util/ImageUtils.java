package com.selravan.kids.util;

import android.content.Context;

import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.socket.response.TerminalConfigResult;

import java.io.File;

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

    /**
     * The watch's picture: its own (downloaded or set on the phone) when the file is there, else the
     * bundled one for its kind (pet, elder, child) and gender.
     */
    public static String getHeader(Context context, String terminalid, String userterminalid, int gender, int pettype) {
        String iconPath = new UserTerminalDefault(userterminalid).getIconPath();
        if (iconPath != null && new File(iconPath).exists()) {
            return iconPath;
        }
        TerminalConfigResult.Data config = new TerminalDefault(terminalid).getConfig();
        String imei = config == null || config.imei == null ? "" : config.imei;
        if (AppDefault.isPetCid(imei)) {
            return getPetHeaderPath(context, pettype);
        }
        if (AppDefault.isOldManCid(imei)) {
            return gender == 1 ? AppDefault.getBoyIconPathOldMan(context)
                    : gender == 2 ? AppDefault.getGirlIconPathOldMan(context) : AppDefault.getDefaultIconPathOldMan(context);
        }
        return gender == 1 ? AppDefault.getBoyIconPath(context)
                : gender == 2 ? AppDefault.getGirlIconPath(context) : AppDefault.getDefaultIconPath(context);
    }
}
