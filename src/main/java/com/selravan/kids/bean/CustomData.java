package com.selravan.kids.bean;

import android.net.Uri;

/**
 * One notice of a watch page, read from push.db: its table's uri, type, texts and times.
 */
public class CustomData {
    public Uri uri;
    public int type;
    public int isread;
    public int status;
    public int notice;
    public int origilat;
    public int origilng;
    public String _id;
    public String content;
    public String time;
    public String displayTime;
    public String fencingid;
    public String fencingname;
    public String imei;
    public String phone;
    public String logid;
    public long date;
    public long stime;
}
