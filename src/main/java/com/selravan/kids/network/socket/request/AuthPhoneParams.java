/*
 * Carries an authphone request whose time field is stamped with the current date and time when the
 * object is built.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.R;
import com.selravan.kids.component.MyApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AuthPhoneParams extends BasicParams {
    private String userkey;
    private String userid;
    private String time;
    private String phone;
    private String imei;
    private String logid;
    private int ispass;

    public AuthPhoneParams(String userkey, String userid, String phone, String imei, int ispass, String logid) {
        super("authphone");
        // The pattern comes from the data_format_1 string resource in the default locale, so
        // construction relies on MyApplication.getInstance() returning a live instance.
        DateFormat dateFormat = new SimpleDateFormat(MyApplication.getInstance().getString(R.string.data_format_1), Locale.getDefault());
        this.userkey = userkey;
        this.userid = userid;
        this.phone = phone;
        this.imei = imei;
        this.ispass = ispass;
        this.logid = logid;
        this.time = dateFormat.format(new Date());
    }

    /**
     * Field initializers run right after super(), so channel is already set before the constructor
     * body runs, even though it is declared below it.
     */
    private String channel = "西瓜皮";
}
