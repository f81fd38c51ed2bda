/*
 * Logs in with the stored credentials, saves the returned account and device data, fetches device
 * icons, and reports one outcome code through a ResultReceiver. The caller must put that receiver
 * in the intent under RECEIVER. onHandleIntent runs a combined first request and hands the result
 * to save, which writes user, terminal and per-device settings. getImagesFromNet then calls
 * loadPic for each device, and loadPic reads the info and config that save stored. So save must
 * run first.
 */
package com.selravan.kids.component;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.ResultReceiver;
import android.os.SystemClock;

import com.android.volley.socket.SocketAddressSwitcher;
import com.android.volley.socket.SocketClient;
import com.android.volley.socket.SocketNetwork;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.component.command.LoadPicCommand;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.http.request.FirstRequest;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.ImageUtils;
import com.selravan.kids.util.Logger;

import common.utils.NetUtil;
import common.utils.PlatformUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class InitContextIntentService extends IntentService {
    /**
     * Extra key under which the caller supplies the ResultReceiver; a missing receiver would fail
     * at the first send.
     */
    public static final String RECEIVER = "RECEIVER";
    public static final int SUCCESS = 200;
    /**
     * Also sent when credentials are missing, the network stays down, or the app leaves the
     * foreground, not only on a refused login.
     */
    public static final int PASSWORD_WRONG = 304;
    public static final int NETWORK_ERROR = 500;
    /**
     * Counts consecutive checks that found no network.
     */
    private int count;
    private ResultReceiver mReceiver;

    public InitContextIntentService() {
        super("InitContextIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mReceiver = intent.getParcelableExtra(RECEIVER);
        AppDefault appDefault = new AppDefault();
        String username = appDefault.getUsername();
        String password = appDefault.getPassword();
        String country = appDefault.getCountry();
        Logger.i("username=" + username);
        // Logs only whether a password exists, never its value.
        Logger.i("password=" + (password == null ? null : "******"));
        if (username != null && password != null) {
            SocketNetwork socketNetwork = SocketClient.initSocketNetwork(this);
            count = 0;
            // The loop repeats only while offline; every online path returns or breaks after one
            // request.
            while (PlatformUtil.isRunningForeground(InitContextIntentService.this)) {
                if (NetUtil.checkNet(InitContextIntentService.this)) {
                    try {
                        FirstRequest first = new FirstRequest(username, password, country);
                        socketNetwork.performMultiRequest(first);
                        save(first, appDefault);
                        // Icons are fetched after save because loadPic falls back on the saved
                        // info and config.
                        getImagesFromNet(first.terminallistResult.result, first.loginResult.result.userkey);
                        mReceiver.send(SUCCESS, null);
                        Logger.i("mReceiver.send(SUCCESS, null);SUCCESS ==" +SUCCESS);
                        return;
                    } catch (IOException e) {
                        Logger.i(e.getMessage());
                        e.printStackTrace();
                        // Only a step that the server refused counts as a wrong password.
                        if (!(e instanceof FirstRequest.Refused)) {
                            mReceiver.send(NETWORK_ERROR, null);
                            return;
                        }
                        // Leaving the loop falls through to the PASSWORD_WRONG send below.
                        break;
                    }
                } else {
                    count++;
                    // Gives up on the fifth offline check, after four 3 s sleeps, about 12 s in
                    // all.
                    if (count == 5) {
                        break;
                    } else {
                        SystemClock.sleep(3000);
                    }
                }
            }
        }
        // Reached on missing credentials, a refused step, five offline checks, or the app leaving
        // the foreground.
        mReceiver.send(PASSWORD_WRONG, null);
    }

    /**
     * Assumes configs and terminalInfoResult.result are index-aligned with the terminal list, so
     * entry i of each belongs to the same device.
     */
    private void save(FirstRequest first, AppDefault appDefault) {
        LoginResult.Data data = first.loginResult.result;
        appDefault.setUserid(data.userid);
        appDefault.setUserkey(data.userkey);
        appDefault.setProducts(data.products);
        appDefault.setChecktrackinfo(data.checktrackinfo);
        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        List<TerminallistResult.Terminal> list = first.terminallistResult.result;
        // An empty or null list clears the stored terminals and skips the migration below, so the
        // "old" flag survives until a login returns devices.
        if (list == null || list.isEmpty()) {
            UserDefault userDefault = new UserDefault(data.userid);
            userDefault.setTerminals(null);
        } else {
            List<QueryUserTerminalInfoResult.Data> infoList = first.terminalInfoResult.result;
            UserDefault userDefault = new UserDefault(data.userid);
            userDefault.setTerminals(list);
            for (int i = 0, size = list.size(); i < size; i++) {
                TerminallistResult.Terminal terminal = list.get(i);
                TerminalDefault terminalDefault = new TerminalDefault(terminal.terminalid);
                terminalDefault.setConfig(first.configs[i].result);
                UserTerminalDefault userTerminalDefault = new UserTerminalDefault(terminal.userterminalid);
                QueryUserTerminalInfoResult.Data infoData = infoList.get(i);
                userTerminalDefault.setInfo(infoData);
                // Migrates icon and header paths kept under older key formats in the "config"
                // preferences into the per-device store.
                if (config.getBoolean("old", false)) {
                    String iconPath = config.getString(terminal.userterminalid + "icon", null);
                    if (iconPath != null) {
                        userTerminalDefault.setIconPath(iconPath);
                    }
                    String headerPath = config.getString(data.userid + terminal.terminalid + "header", null);
                    if (headerPath != null) {
                        userTerminalDefault.setHeader(headerPath);
                    }
                }
            }
            // Removing the flag makes that migration run once.
            config.edit().remove("old").apply();
        }
    }

    private void getImagesFromNet(List<TerminallistResult.Terminal> list, String userkey) {
        File dir = new File(MyConstants.ICON_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The address is read even when the list is null; only its ip is passed to each icon
        // download.
        SocketAddressSwitcher switcher = new SocketAddressSwitcher(getFilesDir() + "/server_config");
        String ip = switcher.getServerAddress().ip;
        if (list == null) {
            return;
        }
        for (TerminallistResult.Terminal terminal : list) {
            UserTerminalDefault userTerminalDefault = new UserTerminalDefault(terminal.userterminalid);
            String iconPath = userTerminalDefault.getIconPath();
            Logger.i("iconPath="+iconPath);
            if (iconPath == null) {
                // A random UUID file name means each device without a stored path gets its own new
                // file.
                iconPath = MyConstants.ICON_PATH + "/" + UUID.randomUUID().toString() + ".png";
                loadPic(userkey, terminal.terminalid, terminal.userterminalid, iconPath, ip, userTerminalDefault);
            } else {
                // A stored path whose file has vanished is downloaded again to the same path.
                if (!new File(iconPath).exists()) {
                    loadPic(userkey, terminal.terminalid, terminal.userterminalid, iconPath, ip, userTerminalDefault);
                }
            }
        }
    }

    /**
     * Only -1 and 200 change the stored icon path; any other code leaves it as it was, possibly
     * still null.
     */
    private void loadPic(String userkey, String terminalid, String userterminalid, String iconPath, String ip, UserTerminalDefault userTerminalDefault) {
        LoadPicCommand pic = new LoadPicCommand(userkey, userterminalid, iconPath, ip);
        int code = pic.execute();
        switch (code) {
            // On -1, a bundled default is chosen: first by device kind from the IMEI (pet, then
            // the other kind), then by gender (1, 2, or anything else).
            case -1:
                int gender = userTerminalDefault.getInfo().gender;
                TerminalDefault terminalDefault = new TerminalDefault(terminalid);
                String imei = terminalDefault.getConfig().imei;
                if (AppDefault.isPetCid(imei)) {
                    int pettype = userTerminalDefault.getInfo().pettype;
                    String petHeaderPath = ImageUtils.getPetHeaderPath(this,pettype);
                    userTerminalDefault.setIconPath(petHeaderPath);
                } else if(AppDefault.isOldManCid(imei)){
                    if(gender == 1){
                        userTerminalDefault.setIconPath(AppDefault.getBoyIconPathOldMan(this));
                    }else if(gender == 2){
                        userTerminalDefault.setIconPath(AppDefault.getGirlIconPathOldMan(this));
                    }else {
                        userTerminalDefault.setIconPath(AppDefault.getDefaultIconPathOldMan(this));
                    }
                }else{
                    if(gender == 1){
                        userTerminalDefault.setIconPath(AppDefault.getBoyIconPath(this));
                    }else if(gender == 2){
                        userTerminalDefault.setIconPath(AppDefault.getGirlIconPath(this));
                    }else {
                        userTerminalDefault.setIconPath(AppDefault.getDefaultIconPath(this));
                    }
                }
                break;
            case 200:
                userTerminalDefault.setIconPath(iconPath);
                break;
        }
    }
}
