package com.selravan.kids.bean;

import android.net.Uri;

/**
 * One chat message with a watch (push.db "chat"): type 0/2 voice, 1 text, 3 picture; status 0 new,
 * 1 failed, 2 done. content is the local file once fetched (the server's msgid before).
 */
public class ChatMsg extends AbstractorMessage {
    public String _id;
    public String from;
    public String to;
    public String content;
    public long time;
    public long stime;
    public int status;
    public int isread;
    public int duration;
    public int type;
    public boolean isReceived;
    public boolean isPlay;
    public String picPath;
    public Uri headUri;
}
