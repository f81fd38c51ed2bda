/*
 * Carries an askuserterminal request that holds a currentnum and a reward for one terminal. It
 * shares the userid, userkey, terminalid and type fields with GetTerminalAskData, which uses the
 * getaskuserterminal tag.
 */
package com.selravan.kids.network.socket.request;

public class SetAiZhiShiBlackboardDataParam extends BasicParams {
    String userkey;
    int type;
    String terminalid;
    String userid;
    int currentnum;
    String reward;
    String channel = "西瓜皮";

    public SetAiZhiShiBlackboardDataParam(String userid, String userkey, String terminalid, int type, int currentnum, String reward) {
        super("askuserterminal");
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.type = type;
        this.currentnum = currentnum;
        this.reward = reward;
    }
}
