/*
 * Runs the login sequence against the socket server, stores the resulting account and terminal
 * data, and separately downloads terminal avatars. login reads the stored credentials from
 * AppDefault and makes chained blocking requests: login, terminal list, terminal info, then one
 * config request per terminal. save then writes the replies into the UserDefault, TerminalDefault
 * and UserTerminalDefault stores. loadPicFormService walks a terminal list and has loadPic fetch
 * each missing avatar, falling back to a path chosen by device type and gender. Both observables
 * are composed with ThreadTransformer, and the two display-name fields are static state that login
 * overwrites from the first info record.
 */
package com.selravan.kids.util.login;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brinobex.product.util.ProductUtil;

import com.android.volley.socket.SocketAddressSwitcher;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.component.command.LoadPicCommand;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.newNet.NetworkClient;
import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.request.QueryUserTerminalInfoParams;
import com.selravan.kids.network.socket.request.TerminalConfigParams;
import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.ImageUtils;
import com.selravan.kids.util.Logger;

import common.utils.ThreadTransformer;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class LoginUtil {

    /**
     * The values login passes to onNext; callers compare against these constants.
     */
    public final static String SUCCESS="SUCCESS";
    public final static String ERROR="ERROR";
    public final static String PASSWORD_ERROR="PASSWORD_ERROR";

    private static int count;
    /**
     * Static and shared by every caller; they keep their empty initial values until login receives
     * at least one info record or a setter is called.
     */
    private static String diaplayName="";
    private static String peerDisplayName="";


    /**
     * Emits SUCCESS, PASSWORD_ERROR or ERROR and then completes, checking isDisposed before each
     * signal. A missing username or password skips all requests and yields ERROR. Only login reply
     * code 1 leads to PASSWORD_ERROR. A null reply or any other failing code at any stage falls
     * through to the ERROR tail at the end.
     */
    public static Observable<String> login(final Context mContext) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                AppDefault appDefault = new AppDefault();
                String username = appDefault.getUsername();
                String password = appDefault.getPassword();
                String country = appDefault.getCountry();
                if(username!=null&&password!=null){
                    NetworkClient client = MyApplication.getInstance().getNetworkClient();
                    // Each request blocks until its reply arrives, and the later requests need the
                    // userkey and userid carried in this reply.
                    LoginResult result = client.socketBlockingRequest(LoginResult.class,
                            new LoginParams(username, password, country));
                    if(result!=null&&result.code==0){
                        appDefault.setVideouserid(result.result.videouserid);
                        appDefault.setChecktrackinfo(result.result.checktrackinfo);
                        TerminallistResult res = client.socketBlockingRequest(TerminallistResult.class,
                                new TerminalListParams(result.result.userkey, result.result.userid));
                        if(res!=null&&res.code==0){
                            if(res.result!=null&&res.result.size()>0){
                                StringBuilder userterminalids = new StringBuilder();
                                for(TerminallistResult.Terminal t:res.result){
                                    userterminalids.append(t.userterminalid).append(",");
                                }
                                // Drops the trailing comma, so ids A and B build "A,B," and become
                                // "A,B"; the size check above means the builder holds at least one
                                // id here.
                                userterminalids.deleteCharAt(userterminalids.length()-1);
                                QueryUserTerminalInfoResult infoResult = client.socketBlockingRequest(QueryUserTerminalInfoResult.class,
                                        new QueryUserTerminalInfoParams(result.result.userkey,userterminalids.toString()));
                                if(infoResult!=null&&infoResult.code==0){
                                    // One slot per terminal, indexed like res.result. When
                                    // infoResult has no records the config loop is skipped and
                                    // every slot stays null, which save tolerates by checking each
                                    // slot.
                                    TerminalConfigResult[] config = new TerminalConfigResult[res.result.size()];
                                    if(infoResult.result.size() > 0){
                                        // Only the first info record sets the display names,
                                        // however many terminals the account has.
                                        setDiaplayName(infoResult.result.get(0).relation);
                                        setPeerDisplayName(infoResult.result.get(0).name);
                                        for(int i=0;i<res.result.size();i++){
                                            config[i] = client.socketBlockingRequest(TerminalConfigResult.class,
                                                    new TerminalConfigParams(result.result.userkey, res.result.get(i).terminalid));
                                        }
                                    }
                                    save(mContext, result, res, infoResult,config,appDefault);
                                    Logger.i("登陆成功");
                                    if(!emitter.isDisposed()){
                                        emitter.onNext(SUCCESS);
                                    }
                                    if(!emitter.isDisposed()){
                                        emitter.onComplete();
                                    }
                                    // Returning here stops the shared ERROR tail from also running
                                    // after SUCCESS.
                                    return;
                                }else{
                                    Logger.i("error.3");
                                }
                            }else{
                                // A null or empty terminal list still counts as a successful
                                // login. save gets null info and configs, which it reads only when
                                // the terminal list is non-empty.
                                save(mContext, result, res, null,null,appDefault);
                                Logger.i("登陆成功");
                                if(!emitter.isDisposed()){
                                    emitter.onNext(SUCCESS);
                                }
                                if(!emitter.isDisposed()){
                                    emitter.onComplete();
                                }
                            }
                        }else{
                            Logger.i("error.2");
                        }
                    }else if(result!=null&&result.code==1){
                        Logger.i("用户名密码不正确");
                        if(!emitter.isDisposed()){
                            emitter.onNext(PASSWORD_ERROR);
                        }
                        if(!emitter.isDisposed()){
                            emitter.onComplete();
                        }
                        return;
                    }else{
                        Logger.i("error.1");
                    }
                }
                Logger.i("登录失败");
                if(!emitter.isDisposed()){
                    emitter.onNext(ERROR);
                }
                if(!emitter.isDisposed()){
                    emitter.onComplete();
                }
            }
        }).compose(new ThreadTransformer<String>());
    }

    /**
     * Runs all avatar downloads synchronously inside subscribe, then emits true whatever the
     * individual download results were.
     */
    public static Observable<Boolean> loadPicFormService(final Context mContext ,
                                                         final List<TerminallistResult.Terminal> terminals, final String userkey){
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                getImagesFromNet(mContext, terminals,userkey);
                if(!emitter.isDisposed()){
                    emitter.onNext(true);
                }
            }
        }).compose(new ThreadTransformer<Boolean>());
    }

    /**
     * Does nothing when context is null. Otherwise it stores the login data, then the per-terminal
     * data. terminals, configs and info.result are matched by index, so entry i of each must
     * describe the same terminal. Info records beyond the terminal count are ignored, and a
     * terminal with no matching record keeps its stored info untouched.
     */
    private static void save(Context context, LoginResult loginResult, TerminallistResult terminallistResult,
                             QueryUserTerminalInfoResult info,TerminalConfigResult[] configs,AppDefault appDefault){

        if(context==null)return;
        LoginResult.Data data = loginResult.result;
        appDefault.setUserid(data.userid);
        appDefault.setUserkey(data.userkey);
        appDefault.setProducts(data.products);
        appDefault.setChecktrackinfo(data.checktrackinfo);

        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        List<TerminallistResult.Terminal> terminals = terminallistResult.result;
        if(terminals!=null&&!terminals.isEmpty()){
            List<QueryUserTerminalInfoResult.Data> infoList = info.result;
            UserDefault userDefault = new UserDefault(data.userid);
            userDefault.setTerminals(terminals);
            int size = terminals.size();
            // The "old" flag is read once before the loop and removed after it, so legacy icon and
            // header values are copied only on the first save that finds the flag set.
            boolean isOldVersion = sharedPreferences.getBoolean("old", false);
            for(int i=0;i<size;i++){
                TerminallistResult.Terminal terminal = terminals.get(i);
                TerminalDefault terminalDefault = new TerminalDefault(terminal.terminalid);
                if(configs[i]!=null){
                    terminalDefault.setConfig(configs[i].result);
                }
                UserTerminalDefault userTerminalDefault = new UserTerminalDefault(terminal.userterminalid);
                if(i<infoList.size()){
                    userTerminalDefault.setInfo(infoList.get(i));
                }
                if(isOldVersion){//兼容旧版本
                    // Legacy keys: the icon path sits under userterminalid + "icon" and the header
                    // under userid + terminalid + "header". A missing key leaves the new store's
                    // value as it was.
                    String iconPath = sharedPreferences.getString(terminal.userterminalid + "icon",null);
                    if(iconPath!=null){
                        userTerminalDefault.setIconPath(iconPath);
                    }
                    String header = sharedPreferences.getString(data.userid+terminal.terminalid+"header", null);
                    if(header!=null){
                        userTerminalDefault.setHeader(header);
                    }
                }
            }
            sharedPreferences.edit().remove("old").apply();
        }else{
            // With no terminals the user's stored list is set to null explicitly rather than left
            // as it was.
            UserDefault userDefault = new UserDefault(data.userid);
            userDefault.setTerminals(null);
        }
    }

    /**
     * Returns early on a null context. Otherwise it creates the icon directory if needed and reads
     * the server ip from the server_config file in the app's files directory. Each terminal then
     * goes through one of three cases: no stored path gets a new file name, a stored path whose
     * file is gone is downloaded again to that path, and an existing file is skipped.
     */
    private static void getImagesFromNet(Context context, List<TerminallistResult.Terminal> list,String userkey){
        if(context==null)return;
        File file = new File(MyConstants.ICON_PATH);
        if(!file.exists()){
            file.mkdirs();
        }
        final String ip = new SocketAddressSwitcher(context.getFilesDir() + "/server_config").getServerAddress().ip;
        if(!ProductUtil.isNull(list)){
            for(TerminallistResult.Terminal terminal:list){
                UserTerminalDefault def = new UserTerminalDefault(terminal.userterminalid);
                String iconPath = def.getIconPath();
                if(iconPath==null){//本地没有保存头像
                    // A fresh random name each time, e.g. ICON_PATH + "/" + a UUID + ".png".
                    String path = MyConstants.ICON_PATH + "/" + UUID.randomUUID().toString() + ".png";
                    loadPic(context, userkey, terminal.terminalid, terminal.userterminalid, path, ip, def);
                }else{//如果本地保存有头像,看看文件是否存在
                    File iconFile = new File(iconPath);
                    if(!iconFile.exists()){
                        loadPic(context, userkey, terminal.terminalid, terminal.userterminalid, iconPath, ip, def);
                    }
                }
            }
        }
    }

    //从服务器下载头像，返回-1时使用默认头像
    private static void loadPic(Context context, String userkey, String cid, String userTerminalId,
                                String path, String ip, UserTerminalDefault def){
        if(context==null)return;
        Logger.i("loadPic");
        // The command's return value picks the branch below: -1 stores a fallback path, 200 stores
        // the downloaded path, and anything else stores nothing and posts no event.
        int result = new LoadPicCommand(userkey, userTerminalId, path, ip).execute();
        boolean notify = true;
        if(result==-1){
            // Requires stored info for this user terminal and a stored config for its terminal id;
            // a null from getInfo() or getConfig() here throws NullPointerException.
            int gender = def.getInfo().gender;
            TerminalDefault terminalDefault = new TerminalDefault(cid);
            String imei = terminalDefault.getConfig().imei;
            // The device type comes from the config's imei. Pet devices use the pettype image.
            // Old-man devices and all others choose by gender: 1 gets the boy path, 2 the girl
            // path, and any other value the default.
            if(AppDefault.isPetCid(imei)){
                def.setIconPath(ImageUtils.getPetHeaderPath(context,def.getInfo().pettype));
            }else if(AppDefault.isOldManCid(imei)){
                if(gender==1){
                    def.setIconPath(AppDefault.getBoyIconPathOldMan(context));
                }else if(gender==2){
                    def.setIconPath(AppDefault.getGirlIconPathOldMan(context));
                }else{
                    def.setIconPath(AppDefault.getDefaultIconPathOldMan(context));
                }
            }else{
                if(gender==1){
                    def.setIconPath(AppDefault.getBoyIconPath(context));
                }else if(gender==2){
                    def.setIconPath(AppDefault.getGirlIconPath(context));
                }else{
                    def.setIconPath(AppDefault.getDefaultIconPath(context));
                }
            }
        }else if(result==200){
            def.setIconPath(path);
        }else{
            notify = false;
        }
        if(notify){
            Logger.i("发个消息出去,下载成功了");
            // Posted after either a fallback or a successful download, so subscribers for String
            // events on the default EventBus receive it in both cases.
            EventBus.getDefault().post("121212");
        }
    }


    public static String getDiaplayName() {
        return diaplayName;
    }

    /**
     * Public, so any caller can replace the value login stored; the field is static and not
     * synchronized.
     */
    public static void setDiaplayName(String diaplayName) {
        LoginUtil.diaplayName = diaplayName;
    }

    public static String getPeerDisplayName() {
        return peerDisplayName;
    }

    public static void setPeerDisplayName(String peerDisplayName) {
        LoginUtil.peerDisplayName = peerDisplayName;
    }
}
