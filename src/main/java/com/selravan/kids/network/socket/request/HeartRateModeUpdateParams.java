/*
 * Carries a heartratemodeupdate request with the btime, etime, mode and heartrateopen strings for
 * one terminal.
 */
package com.selravan.kids.network.socket.request;

public class HeartRateModeUpdateParams extends BasicParams {
    private String channel = "西瓜皮";
    private String etime;
    private String btime;
    private String mode;
    private String userkey;
    private String terminalid;
    private String heartrateopen;

    /**
     * btime comes before etime in the argument list, while the fields are declared the other way
     * round; all six values are strings stored unchanged.
     */
    public HeartRateModeUpdateParams(String userkey,String terminalid,String btime,String etime,String mode,String heartrateopen) {
        super("heartratemodeupdate");
        this.userkey=userkey;
        this.terminalid=terminalid;
        this.btime=btime;
        this.etime=etime;
        this.mode=mode;
        this.heartrateopen=heartrateopen;
    }

}
