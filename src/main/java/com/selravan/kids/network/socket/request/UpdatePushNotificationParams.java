/*
 * Carries an updatepushnotificationforgetui request with a status value for a user. It uses its
 * own channel string together with a fixed system value of 1 and an empty channel_id.
 */
package com.selravan.kids.network.socket.request;

public class UpdatePushNotificationParams extends BasicParams {

    private String userkey;
    private String userid;
    /**
     * user_id is a separate field from userid and is filled from its own constructor argument.
     */
    private String user_id;
    private int status;
    private String channel = "西瓜皮_海外_GETUI";
    private int system = 1;
    private String channel_id = "";


    public UpdatePushNotificationParams(String userkey, String userid, String user_id, int status) {
        super("updatepushnotificationforgetui");
        this.userkey = userkey;
        this.userid = userid;
        this.user_id = user_id;
        this.status = status;
    }
}
