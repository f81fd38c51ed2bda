/*
 * Keeps app-wide account, login, location, locale and display settings in the app_config
 * BufferedSharedPreferences, with most string values mirrored in the static CacheEntry map. Cached
 * string accessors follow one read-through pattern: the getter returns the cached object, and on a
 * miss it reads preferences and caches the result. The setter writes the cache first, then saves
 * the value, or removes the key when the value is null. Ints and booleans are read straight from
 * preferences, as are several strings. Static helpers build avatar file paths under the app files
 * directory and classify a cid by its length and last character, which setRunningMode turns into
 * the stored mode string.
 */
package com.selravan.kids.config.userdefault;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.os.ConfigurationCompat;

import cn.brinobex.product.util.ProductUtil;

import com.selravan.kids.base.MyConstants;
import com.selravan.kids.bean.User;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.Logger;
import com.google.gson.reflect.TypeToken;

import common.utils.BufferedSharedPreferences;
import common.utils.GsonFactory;

import java.util.List;
import java.util.Locale;

public class AppDefault {

    /**
     * isOldManMode and isPetMode compare these mode values with equals against the text stored
     * under USER_RUNNING_MODE, so the stored data depends on their exact spelling.
     */
    public static String OLD_MAN_MODE = "oldman";

    public static String PET_MODE = "pet";

    public static String DEFAULT_MODE = "child";

    /**
     * Name of the preferences file that both constructors open through getSp, so every instance
     * shares one store.
     */
    private static final String APP_CONFIG = "app_config";

    /**
     * Each key below is an opaque identifier that also serves as the CacheEntry key. A getter and
     * its setter must use the same constant, and changing a value leaves data saved under the old
     * value unreachable.
     */
    private static final String GUIDE_VERSION = "10001";

    private static final String USER_ID = "10002";

    private static final String USER_KEY = "10003";

    private static final String USERS_LIST = "10004";

    private static final String USERNAME = "10005";

    private static final String User_Password = "10006";

    private static final String Products = "10007";

    private static final String PUSH_CLIENT_ID = "10008";

    private static final String _IS_NOTIFYCATION_TIP = "10009";

    private static final String LATLNG = "10010";

    private static final String PHONE_CITY_NAME = "10011";

    private static final String PHONE_LATLNG = "10012";

    private static final String USER_RUNNING_MODE = "10013";

    private static final String WINDOW_WIDTH = "10014";

    private static final String WINDOW_HEIGHT = "10015";

    private static final String USER_Country = "10016";

    private static final String USER_LANGUAGE = "10017";

    private static final String USER_COUNTRY = "10018";

    private static final String APP_DEF_LANGUAGE = "10019";

    private static final String APP_DEF_COUNTRY = "10020";

    private static final String APP_RESTART = "10021";

    private static final String LoginByWX = "10034";

    private static final String WXUserNickName = "10033";

    private static final String WXUserid = "10032";
    private static final String WXUserheadurl = "10035";
    private static final String WXLoginType = "10036";

    private static final String API_USERNAME = "10037";
    private static final String DISPLAY_USERNAME = "10038";

    private static final String WXUPosition_Province = "10039";
    private static final String WXUPosition_City = "10040";
    private static final String WXUPosition_Gender = "10041";
    private static final String WXUPosition_Age = "10042";
    private static final String WXUUID = "10043";
    private static final String WXNickNamebyAcc = "10044";
    private static final String WXHeadImgbyAcc = "10045";
    private static final String WXGenderbyAcc = "10046";
    private static final String RegisterType = "10047";
    private static final String LOCALE_STR = "10049";
    private static final String GLIDE_CACHE = "10050";
    private static final String CHANGE_APP_IMG = "10051";
    private static final String CHECK_TRACKINFO = "10052";

    private static final String PERMISSION_VERSION = "10122";
    private static final String PRIVACY_POLICY_IS_AGREE = "10121";

    private final BufferedSharedPreferences sp;

    /**
     * Needs MyApplication.getInstance() to return the running application already; the other
     * constructor takes it as an argument instead.
     */
    public AppDefault() {
        this.sp = MyApplication.getInstance().getSp(APP_CONFIG);
    }

    public AppDefault(MyApplication application) {
        this.sp = application.getSp(APP_CONFIG);
    }

    /**
     * Returns 0 until a version has been saved.
     */
    public int getGuidePicVersion() {
        return sp.getInt(GUIDE_VERSION, 0);
    }

    public void setGuidePicVersion(int version) {
        sp.saveInt(GUIDE_VERSION, version);
    }

    /**
     * Same int pattern as the guide version, with no cache layer and a default of 0.
     */
    public int getGlideCacheVersion() {
        return sp.getInt(GLIDE_CACHE, 0);
    }

    public void setGlideCacheVersion(int version) {
        sp.saveInt(GLIDE_CACHE, version);
    }

    /**
     * The cache is updated before preferences, so a later getUserid returns this value from
     * memory. A null value caches null and deletes the stored key.
     */
    public void setUserid(String userid) {
        CacheEntry.set(USER_ID, userid);
        if (userid != null)
            sp.saveString(USER_ID, userid);
        else
            sp.remove(USER_ID);
    }

    public String getUserid() {
        // On a miss the stored value, or null, goes into the cache. A cached null still counts as
        // a miss, so an unset key is read from preferences again on every call.
        Object obj = CacheEntry.get(USER_ID);
        if (obj == null) {
            obj = sp.getString(USER_ID, null);
            CacheEntry.set(USER_ID, obj);
        }
        // setUserid puts only Strings under this key, so the cast holds for values written through
        // this class.
        return (String) obj;
    }

    /**
     * Same write-through as setUserid: memory first, then save or remove.
     */
    public void setUserkey(String userkey) {
        CacheEntry.set(USER_KEY, userkey);
        if (userkey != null)
            sp.saveString(USER_KEY, userkey);
        else
            sp.remove(USER_KEY);
    }

    public String getUserkey() {
        Object obj = CacheEntry.get(USER_KEY);
        if (obj == null) {
            obj = sp.getString(USER_KEY, null);
            CacheEntry.set(USER_KEY, obj);
        }
        return (String) obj;
    }

    // 视频服务用的用户id
    private final static String VIDEO_USERID = "10030";

    /**
     * Kept under its own key, separate from USER_ID, with the same cache-then-store rule.
     */
    public void setVideouserid(String userid) {
        CacheEntry.set(VIDEO_USERID, userid);
        if (userid != null)
            sp.saveString(VIDEO_USERID, userid);
        else
            sp.remove(VIDEO_USERID);
    }

    public String getVideouserid() {
        Object obj = CacheEntry.get(VIDEO_USERID);
        if (obj == null) {
            obj = sp.getString(VIDEO_USERID, null);
            CacheEntry.set(VIDEO_USERID, obj);
        }
        return (String) obj;
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public String getUsername() {
        // Same read-through as getUserid; an unset username returns null each time after a fresh
        // preferences read.
        Object obj = CacheEntry.get(USERNAME);
        if (obj == null) {
            obj = sp.getString(USERNAME, null);
            CacheEntry.set(USERNAME, obj);
        }
        return (String) obj;
    }

    /**
     * 保存用户名
     */
    public void setUsername(String username) {
        CacheEntry.set(USERNAME, username);
        if (username != null)
            sp.saveString(USERNAME, username);
        else
            sp.remove(USERNAME);
    }

    /**
     * 获取密码
     *
     * @return
     */
    public String getPassword() {
        Object obj = CacheEntry.get(User_Password);
        if (obj == null) {
            obj = sp.getString(User_Password, null);
            CacheEntry.set(User_Password, obj);
        }
        return (String) obj;
    }

    /**
     * 保存密码
     */
    public void setPassword(String password) {
        // A null password removes the stored entry rather than saving an empty string.
        CacheEntry.set(User_Password, password);
        if (password != null)
            sp.saveString(User_Password, password);
        else
            sp.remove(User_Password);
    }

    public String getCountry() {
        // The USER_Country key is distinct from USER_COUNTRY, which the locale setters use, so
        // this value and the locale country are stored separately.
        Object obj = CacheEntry.get(USER_Country);
        if (obj == null) {
            obj = sp.getString(USER_Country, null);
            CacheEntry.set(USER_Country, obj);
        }
        return (String) obj;
    }

    public void setCountry(String userCountry) {
        CacheEntry.set(USER_Country, userCountry);
        if (userCountry != null)
            sp.saveString(USER_Country, userCountry);
        else
            sp.remove(USER_Country);
    }

    /**
     * 获取我的设备,JSONArray格式
     *
     * @return
     */
    public String getProducts() {
        // Returns the raw stored text; nothing here parses it, so callers decode the JSON array
        // themselves.
        Object obj = CacheEntry.get(Products);
        if (obj == null) {
            obj = sp.getString(Products, null);
            CacheEntry.set(Products, obj);
        }
        return (String) obj;
    }

    /**
     * 保存我的设备
     */
    public void setProducts(String products) {
        CacheEntry.set(Products, products);
        if (products != null)
            sp.saveString(Products, products);
        else
            sp.remove(Products);
    }

    /**
     * 获取个推Client Id
     *
     * @return
     */
    public String getPushClientId() {
        // Same read-through pattern; the id stays null until setPushClientId saves one.
        Object obj = CacheEntry.get(PUSH_CLIENT_ID);
        if (obj == null) {
            obj = sp.getString(PUSH_CLIENT_ID, null);
            CacheEntry.set(PUSH_CLIENT_ID, obj);
        }
        return (String) obj;
    }

    /**
     * 个推Client Id
     */
    public void setPushClientId(String clientId) {
        CacheEntry.set(PUSH_CLIENT_ID, clientId);
        if (clientId != null)
            sp.saveString(PUSH_CLIENT_ID, clientId);
        else
            sp.remove(PUSH_CLIENT_ID);
    }

    /**
     * 获取是否提示打开推送通知
     *
     * @return 0：设为不提示，1：设为提示（默认）
     */
    public String getNotifycationPref() {
        Object obj = CacheEntry.get(_IS_NOTIFYCATION_TIP);
        if (obj == null) {
            // When nothing is stored, "1" is returned and cached, so the tip is on by default and
            // only a saved different value turns it off.
            obj = sp.getString(_IS_NOTIFYCATION_TIP, "1");
            CacheEntry.set(_IS_NOTIFYCATION_TIP, obj);
        }
        return (String) obj;
    }

    public void setNotifycationPref(String value) {
        CacheEntry.set(_IS_NOTIFYCATION_TIP, value);
        // Passing null removes the key, which makes the next uncached read fall back to the
        // default "1" again.
        if (value != null)
            sp.saveString(_IS_NOTIFYCATION_TIP, value);
        else
            sp.remove(_IS_NOTIFYCATION_TIP);
    }

    /**
     * 获取经纬度
     *
     * @return
     */
    public String getLatLng() {
        // The coordinates are kept as one opaque string, and this getter does no parsing.
        Object obj = CacheEntry.get(LATLNG);
        if (obj == null) {
            obj = sp.getString(LATLNG, null);
            CacheEntry.set(LATLNG, obj);
        }
        return (String) obj;
    }

    /**
     * 保存经纬度
     */
    public void setLatLng(String LatLng) {
        CacheEntry.set(LATLNG, LatLng);
        if (LatLng != null)
            sp.saveString(LATLNG, LatLng);
        else
            sp.remove(LATLNG);
    }

    /**
     * 获取当前所在手机城市
     */
    public String getPhoneCityName() {
        // The phone's city and coordinates use separate keys from LATLNG, each with its own cache
        // entry.
        Object obj = CacheEntry.get(PHONE_CITY_NAME);
        if (obj == null) {
            obj = sp.getString(PHONE_CITY_NAME, null);
            CacheEntry.set(PHONE_CITY_NAME, obj);
        }
        return (String) obj;
    }

    /**
     * 记录当前手机所在城市
     */
    public void setPhoneCityName(String PhoneCityName) {
        CacheEntry.set(PHONE_CITY_NAME, PhoneCityName);
        if (PhoneCityName != null)
            sp.saveString(PHONE_CITY_NAME, PhoneCityName);
        else
            sp.remove(PHONE_CITY_NAME);
    }

    /**
     * 获取当前所在手机经纬度
     */
    public String getPhoneLatLng() {
        Object obj = CacheEntry.get(PHONE_LATLNG);
        if (obj == null) {
            obj = sp.getString(PHONE_LATLNG, null);
            CacheEntry.set(PHONE_LATLNG, obj);
        }
        return (String) obj;
    }

    /**
     * 记录当前手机所在经纬度
     */
    public void setPhoneLatLng(String PhoneLatLng) {
        // Same write-through as the other location setters.
        CacheEntry.set(PHONE_LATLNG, PhoneLatLng);
        if (PhoneLatLng != null)
            sp.saveString(PHONE_LATLNG, PhoneLatLng);
        else
            sp.remove(PHONE_LATLNG);
    }

    /**
     * 获取当前所有的用户
     */
    public List<User> getUsers() {
        // Reads and deserializes the stored JSON on every call, with no CacheEntry layer. It
        // returns null when the key is absent. Gson builds a new list through the TypeToken, so
        // changes a caller makes to that list are not saved until setUsers is called.
        final String value = sp.getString(USERS_LIST, null);
        if (value != null) {
            List<User> userList = GsonFactory.newInstance().fromJson(value, new TypeToken<List<User>>() {
            }.getType());
            return userList;
        }
        return null;
    }

    /**
     *  存入当前所有的用户
     */
    public void setUsers(List<User> userList) {
        // An empty list is treated like null and deletes the key, so a later getUsers returns null
        // rather than an empty list.
        if (null != userList && userList.size() != 0) {
            final String value = GsonFactory.newInstance().toJson(userList);
            sp.saveString(USERS_LIST, value);
        } else {
            sp.remove(USERS_LIST);
        }
    }

    public void setChecktrackinfo(String info) {
        // Written straight to preferences without going through the in-memory cache.
        sp.saveString(CHECK_TRACKINFO, info);
    }

    public String getChecktrackinfo() {
        return sp.getString(CHECK_TRACKINFO, null);
    }

    public void setPermissionVersion(int permissionVer) {
        sp.saveInt(PERMISSION_VERSION, permissionVer);
    }

    // 获取权限版本号，默认0
    public int getPermissionVersion() {
        // 0 is the value before any permission version has been recorded.
        return sp.getInt(PERMISSION_VERSION, 0);
    }

    /**
     * 判断权限版本是否需要更新
     *
     * @return true需要更新， false不需要更新
     */
    public boolean checkShowPermissionDialog() {
        // The stored default is 0. On first run this is therefore true whenever
        // MyConstants.PERMISSION_VER is not 0, and it stays true until setPermissionVersion saves
        // that same number.
        return getPermissionVersion() != MyConstants.PERMISSION_VER;
    }

    /**
     * Empties only the app_config preferences; CacheEntry is a separate static map with its own
     * clear().
     */
    public void clear() {
        sp.clear();
    }

    public static String getDefaultIconPath(Context context) {
        // Appends a fixed file name to context.getFilesDir(), giving
        // "<filesDir>/default_icon.png". Nothing checks that the file exists.
        return (context.getFilesDir() + "/default_icon.png");
    }

    public static String getGirlIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_girl.png");
    }

    public static String getBoyIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_boy.png");
    }

    /**
     * The old-man variants differ from the three paths above only by the "_old" suffix before
     * ".png".
     */
    public static String getDefaultIconPathOldMan(Context context) {
        return (context.getFilesDir() + "/default_icon_old.png");
    }

    public static String getGirlIconPathOldMan(Context context) {
        return (context.getFilesDir() + "/default_icon_girl_old.png");
    }

    public static String getBoyIconPathOldMan(Context context) {
        return (context.getFilesDir() + "/default_icon_boy_old.png");
    }

    /**
     * The pet and other avatar paths follow the same filesDir-plus-fixed-name rule.
     */
    public static String getcatIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_cat.png");
    }

    public static String getdogIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_dog.png");
    }

    public static String getponyIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_pony.png");
    }

    public static String getbirdIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_bird.png");
    }

    public static String getalpacaIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_alpaca.png");
    }

    /**
     * The parent head images use a "user_head_image_" prefix instead of "default_icon_".
     */
    public static String getMomIconPath(Context context) {
        return (context.getFilesDir() + "/user_head_image_mom.png");
    }

    public static String getDadIconPath(Context context) {
        return (context.getFilesDir() + "/user_head_image_dad.png");
    }

    public static String getnormalIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_normal.png");
    }

    public static String getpigIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_pig.png");
    }

    public static String getrabbitIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_rabbit.png");
    }

    public static String getarticleIconPath(Context context) {
        return (context.getFilesDir() + "/default_icon_articlei.png");
    }

    public boolean isOldManMode() {
        // getRunningMode returns null until setRunningMode has run. Calling equals on the constant
        // then yields false, so both mode checks are false.
        return OLD_MAN_MODE.equals(getRunningMode());
    }

    public boolean isPetMode() {
        return PET_MODE.equals(getRunningMode());
    }

    public static boolean isOldManCid(String cid) {
        // Needs a non-null cid. For example, a 16-character cid ending in "1" is old-man, one of
        // the same length ending in "A" falls to isPetCid, and a 15-character cid matches neither.
        return cid.length() == 16 && cid.endsWith("1");
    }

    public static boolean isPetCid(String cid) {
        // Upper-casing with the default locale lets a trailing "a" match as well as "A".
        return cid.length() == 16 && cid.toUpperCase(Locale.getDefault()).endsWith("A");
    }

    public static boolean isOldManCid(TerminallistResult.Terminal terminal) {
        // Loads the terminal's saved config by terminalid and applies the string rule above to its
        // imei field, so a null imei fails inside length().
        TerminalDefault terminalDefault = new TerminalDefault(terminal.terminalid);
        String cid = terminalDefault.getConfig().imei;

        return isOldManCid(cid);
    }

    public static boolean isPetCid(TerminallistResult.Terminal terminal) {
        TerminalDefault terminalDefault = new TerminalDefault(terminal.terminalid);
        String cid = terminalDefault.getConfig().imei;

        return isPetCid(cid);
    }

    public void setRunningMode(String cid) {
        String mode = DEFAULT_MODE;
        // Old-man is tested first. No last character can be both "1" and "A", so the order only
        // decides the result if these rules change. A cid of any other shape leaves "child".
        if (isOldManCid(cid)) {
            mode = OLD_MAN_MODE;
        } else if (isPetCid(cid)) {
            mode = PET_MODE;
        } else {
            mode = DEFAULT_MODE;
        }

        // The cache and preferences are updated together, so isOldManMode and isPetMode see the
        // new mode on their next call.
        CacheEntry.set(USER_RUNNING_MODE, mode);
        if (null != mode) {
            sp.saveString(USER_RUNNING_MODE, mode);
        } else {
            sp.remove(USER_RUNNING_MODE);
        }
    }

    private String getRunningMode() {
        // Same read-through as the public string getters; it is private because callers use the
        // two mode checks instead.
        Object obj = CacheEntry.get(USER_RUNNING_MODE);
        if (obj == null) {
            obj = sp.getString(USER_RUNNING_MODE, null);
            CacheEntry.set(USER_RUNNING_MODE, obj);
        }
        return (String) obj;
    }

    /**
     * 默认为720
     *
     * @return 屏幕宽度
     */
    public int getWindowWidth() {
        // Returns 720 until a width has been saved.
        return sp.getInt(WINDOW_WIDTH, 720);
    }

    public void setWindowWidth(int width) {
        sp.saveInt(WINDOW_WIDTH, width);
    }

    /**
     * 默认为1280
     *
     * @return 屏幕高度
     */
    public int getWindowHeight() {
        // Returns 1280 until a height has been saved.
        return sp.getInt(WINDOW_HEIGHT, 1280);
    }

    public void setWindowHeight(int height) {
        sp.saveInt(WINDOW_HEIGHT, height);
    }

    public void saveDefaultLanguage() {
        // Captures the default Locale at call time. The values go under their own keys, separate
        // from the user-chosen USER_LANGUAGE and USER_COUNTRY.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        sp.saveString(APP_DEF_LANGUAGE, language);
        sp.saveString(APP_DEF_COUNTRY, country);
    }

    public String getConstWXUserNickName() {
        // Returns a fixed literal and reads no stored data.
        return "微信昵称";
    }

    public void setLanguageLocale(Locale locale) {
        if (locale == null) {
            clearAppLanguageSettings();
        } else {
            // Saves the plain language code into USER_LANGUAGE, the same key that setLocale fills
            // with "language@country@variant". A plain code such as "en" is then parsed by
            // getLocale as a one-part Locale("en").
            String language = locale.getLanguage();
            String country = locale.getCountry();

            if ((language != null) && (country != null)) {
                sp.saveString(USER_LANGUAGE, language);
                sp.saveString(USER_COUNTRY, country);
            } else if (language != null) {
                sp.saveString(USER_LANGUAGE, language);
                sp.remove(USER_COUNTRY);
            } else {
                sp.remove(USER_LANGUAGE);
                sp.remove(USER_COUNTRY);
            }
        }
    }

    public void clearAppLanguageSettings() {
        // Once USER_LANGUAGE is gone, getLocale(Context) falls back to getCurrentLocale and
        // getLocaleNull returns null.
        sp.remove(USER_LANGUAGE);
        sp.remove(USER_COUNTRY);
    }

    public void setRestartBoolean(boolean restart) {
        sp.saveBoolean(APP_RESTART, restart);
    }

    public boolean getRestartBoolean() {
        // false until setRestartBoolean(true) has been saved.
        return sp.getBoolean(APP_RESTART, false);
    }

    /**
     * 微信登录服务的用户id
     *
     * @param userid
     */

    public void setWXUserid(String userid) {
        // Same cache-then-store rule as setUserid, under its own key.
        CacheEntry.set(WXUserid, userid);
        if (userid != null)
            sp.saveString(WXUserid, userid);
        else
            sp.remove(WXUserid);
    }

    public String getWXUserid() {
        Object obj = CacheEntry.get(WXUserid);
        if (obj == null) {
            obj = sp.getString(WXUserid, null);
            CacheEntry.set(WXUserid, obj);
        }
        return (String) obj;
    }

    /**
     * A null uuid clears both the cache and the stored key.
     */
    public void setUUID(String uuid) {
        CacheEntry.set(WXUUID, uuid);
        if (uuid != null)
            sp.saveString(WXUUID, uuid);
        else
            sp.remove(WXUUID);

    }

    public String getUUID() {
        Object obj = CacheEntry.get(WXUUID);
        if (obj == null) {
            obj = sp.getString(WXUUID, null);
            CacheEntry.set(WXUUID, obj);
        }
        return (String) obj;
    }

    public void setRegisterType(String registerType) {
        CacheEntry.set(RegisterType, registerType);
        if (registerType != null)
            sp.saveString(RegisterType, registerType);
        else
            sp.remove(RegisterType);
    }

    public String getRegisterType() {
        Object obj = CacheEntry.get(RegisterType);
        if (obj == null) {
            obj = sp.getString(RegisterType, null);
            CacheEntry.set(RegisterType, obj);
        }
        return (String) obj;
    }

    /**
     * Stores under WXNickNamebyAcc, a different key from setWXUserNickName, so the two nicknames
     * are kept separately.
     */
    public void setNickName(String nickName) {
        CacheEntry.set(WXNickNamebyAcc, nickName);
        if (nickName != null)
            sp.saveString(WXNickNamebyAcc, nickName);
        else
            sp.remove(WXNickNamebyAcc);
    }

    public String getNickName() {
        Object obj = CacheEntry.get(WXNickNamebyAcc);
        if (obj == null) {
            obj = sp.getString(WXNickNamebyAcc, null);
            CacheEntry.set(WXNickNamebyAcc, obj);
        }
        return (String) obj;
    }

    public void setHeadUrl(String headUrl) {
        CacheEntry.set(WXHeadImgbyAcc, headUrl);
        if (headUrl != null)
            sp.saveString(WXHeadImgbyAcc, headUrl);
        else
            sp.remove(WXHeadImgbyAcc);
    }

    public String getHeadUrl() {
        Object obj = CacheEntry.get(WXHeadImgbyAcc);
        if (obj == null) {
            obj = sp.getString(WXHeadImgbyAcc, null);
            CacheEntry.set(WXHeadImgbyAcc, obj);
        }
        return (String) obj;
    }

    /**
     * Kept apart from setWXUserPositionGender, which writes its own key.
     */
    public void setGender(String gender) {
        CacheEntry.set(WXGenderbyAcc, gender);
        if (gender != null)
            sp.saveString(WXGenderbyAcc, gender);
        else
            sp.remove(WXGenderbyAcc);
    }

    public String getGender() {
        Object obj = CacheEntry.get(WXGenderbyAcc);
        if (obj == null) {
            obj = sp.getString(WXGenderbyAcc, null);
            CacheEntry.set(WXGenderbyAcc, obj);
        }
        return (String) obj;
    }


    /**
     * 微信用户昵称
     *
     * @param nickName
     */

    public void setWXUserNickName(String nickName) {
        CacheEntry.set(WXUserNickName, nickName);
        if (nickName != null)
            sp.saveString(WXUserNickName, nickName);
        else
            sp.remove(WXUserNickName);
    }

    public String getWXUserNickName() {
        Object obj = CacheEntry.get(WXUserNickName);
        if (obj == null) {
            obj = sp.getString(WXUserNickName, null);
            CacheEntry.set(WXUserNickName, obj);
        }
        return (String) obj;
    }

    public void setLoginByWX(boolean loginByWX) {
        // The flag goes both to the cache and to preferences.
        CacheEntry.set(LoginByWX, loginByWX);
        sp.saveBoolean(LoginByWX, loginByWX);
    }

    public boolean getLoginByWX() {
        // Always reads preferences and then refreshes the cache; the cached value is never
        // consulted for this read.
        boolean b = sp.getBoolean(LoginByWX, false);
        CacheEntry.set(LoginByWX, b);
        return b;
    }

    public void setWXUserHeadUrl(String headurl) {
        CacheEntry.set(WXUserheadurl, headurl);
        if (headurl != null)
            sp.saveString(WXUserheadurl, headurl);
        else
            sp.remove(WXUserheadurl);
    }


    public void setWXUserPositionProvince(String province) { //微信登录位置
        CacheEntry.set(WXUPosition_Province, province);
        if (province != null)
            sp.saveString(WXUPosition_Province, province);
        else
            sp.remove(WXUPosition_Province);
    }

    /**
     * Same read-through pattern; unset values come back as null.
     */
    public String getWXUserPositionProvince() {
        Object obj = CacheEntry.get(WXUPosition_Province);
        if (obj == null) {
            obj = sp.getString(WXUPosition_Province, null);
            CacheEntry.set(WXUPosition_Province, obj);
        }
        return (String) obj;
    }

    public void setWXUserPositionCity(String city) { //微信登录位置
        CacheEntry.set(WXUPosition_City, city);
        if (city != null)
            sp.saveString(WXUPosition_City, city);
        else
            sp.remove(WXUPosition_City);
    }

    public String getWXUserPositionCity() {
        Object obj = CacheEntry.get(WXUPosition_City);
        if (obj == null) {
            obj = sp.getString(WXUPosition_City, null);
            CacheEntry.set(WXUPosition_City, obj);
        }
        return (String) obj;
    }

    public void setWXUserPositionGender(String gender) { //微信登录位置
        CacheEntry.set(WXUPosition_Gender, gender);
        if (gender != null)
            sp.saveString(WXUPosition_Gender, gender);
        else
            sp.remove(WXUPosition_Gender);
    }

    public String getWXUserPositionGender() {
        Object obj = CacheEntry.get(WXUPosition_Gender);
        if (obj == null) {
            obj = sp.getString(WXUPosition_Gender, null);
            CacheEntry.set(WXUPosition_Gender, obj);
        }
        return (String) obj;
    }

    public void setWXUserPositionAge(String age) { //微信登录位置
        CacheEntry.set(WXUPosition_Age, age);
        if (age != null)
            sp.saveString(WXUPosition_Age, age);
        else
            sp.remove(WXUPosition_Age);
    }

    public String getWXUserPositionAge() {
        Object obj = CacheEntry.get(WXUPosition_Age);
        if (obj == null) {
            obj = sp.getString(WXUPosition_Age, null);
            CacheEntry.set(WXUPosition_Age, obj);
        }
        return (String) obj;
    }

    /**
     * Pairs with setWXUserHeadUrl above and uses the same cache key.
     */
    public String getWXUserHeadUrl() {
        Object obj = CacheEntry.get(WXUserheadurl);
        if (obj == null) {
            obj = sp.getString(WXUserheadurl, null);
            CacheEntry.set(WXUserheadurl, obj);
        }
        return (String) obj;
    }

    public void setWXLoginType(int LoginType) {
        sp.saveInt(WXLoginType, LoginType);
    }

    public int getWXLoginType() {
        // Returns 500 when no type has been saved.
        return sp.getInt(WXLoginType, 500);
    }

    public void setApiUsername(String apiUsername) {
        // Saved directly, with no cache entry.
        sp.saveString(API_USERNAME, apiUsername);
    }

    public String getDisplayUsername() {
        // Reads preferences directly; it returns null until setDisplayUsername runs.
        return sp.getString(DISPLAY_USERNAME, null);
    }

    public void setDisplayUsername(String displayUsername) {
        sp.saveString(DISPLAY_USERNAME, displayUsername);
    }

    public void setLocale(Locale locale) {
        // Updates LOCALE_STR through AppUtil.getLocaleStr first, even for a null locale, before
        // USER_LANGUAGE changes.
        setLastLocaleStr(locale);
        if (locale == null) {
            sp.remove(USER_LANGUAGE);
        } else {
            StringBuilder language = new StringBuilder();
            // For example, Locale("zh", "CN") is saved as "zh@CN@", and Locale("en") becomes
            // "en@@".
            language.append(locale.getLanguage()).append("@").append(locale.getCountry()).append("@").append(locale.getVariant());
            sp.saveString(USER_LANGUAGE, language.toString());
            Logger.i(language.toString());
        }
    }

    public Locale getLocale() {
        String language = sp.getString(USER_LANGUAGE, null);
        if (!ProductUtil.isNull(language)) {
            // String.split drops trailing empty parts. So "zh@CN@" gives two parts and
            // Locale("zh", "CN"), and "en@@" gives one part and Locale("en"). Three parts keep the
            // variant, and more than three return null.
            String[] languages = language.split("@");
            if (languages.length == 1) {
                return new Locale(languages[0]);
            } else if (languages.length == 2) {
                return new Locale(languages[0], languages[1]);
            } else if (languages.length == 3) {
                return new Locale(languages[0], languages[1], languages[2]);
            } else {
                return null;
            }
        } else {
            // When nothing usable is stored, a new Locale is built from the default locale's
            // language, country and variant.
            Locale locale = Locale.getDefault();
            return new Locale(locale.getLanguage(), locale.getCountry(), locale.getVariant());
        }
    }

    /**
     * Parses the same way as getLocale but returns null instead of a default, so callers can tell
     * that no choice was saved.
     */
    public Locale getLocaleNull() {
        String language = sp.getString(USER_LANGUAGE, null);
        if (!ProductUtil.isNull(language)) {
            String[] languages = language.split("@");
            if (languages.length == 1) {
                return new Locale(languages[0]);
            } else if (languages.length == 2) {
                return new Locale(languages[0], languages[1]);
            } else if (languages.length == 3) {
                return new Locale(languages[0], languages[1], languages[2]);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public String getLastLocaleStr() {
        String localeStr = sp.getString(LOCALE_STR, null);
        // Null is turned into "", so callers never receive null from this getter.
        if (localeStr == null) {
            localeStr = "";
        }
        return localeStr;
    }

    public void setLastLocaleStr(Locale locale) {
        String localeStr = AppUtil.getLocaleStr(locale);
        setLastLocaleStr(localeStr);
    }

    public void setLastLocaleStr(String localeStr) {
        // Null is saved as "", which matches what getLastLocaleStr reports when nothing is stored.
        if (localeStr == null) {
            localeStr = "";
        }
        sp.saveString(LOCALE_STR, localeStr);
    }

    public Locale getLocale(Context context) {
        String language = sp.getString(USER_LANGUAGE, null);
        // Only null counts as missing here, unlike getLocale. A stored "" splits into one empty
        // part and yields Locale(""), not the context locale.
        if (language != null) {
            String[] languages = language.split("@");
            if (languages.length == 1) {
                return new Locale(languages[0]);
            } else if (languages.length == 2) {
                return new Locale(languages[0], languages[1]);
            } else if (languages.length == 3) {
                return new Locale(languages[0], languages[1], languages[2]);
            } else {
                return null;
            }
        } else {
            // When nothing is stored, the context's current locale is returned.
            return getCurrentLocale(context);
        }
    }

    @SuppressWarnings("deprecation")
    public static Locale getCurrentLocale(Context context) {
        Locale currentLang = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLang = context.getResources().getConfiguration().getLocales().get(0);// 7.0有多语言设置获取顶部的语言
        } else {
            currentLang = context.getResources().getConfiguration().locale;// 7.0以下还是原来的方法获取语言
        }
        if (currentLang == null) {
            // 取不到时使用系统语言
            currentLang = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        }
        return currentLang;
    }

    public boolean isNewAppImage() {
        // Any stored value other than 1 counts as new, including the default 0 when nothing is
        // saved.
        return getAppImageVersion() != 1;
    }

    /**
     * @param version 保存app图标版本号
     */
    public void setAppImageVersion(int version) {
        sp.saveInt(CHANGE_APP_IMG, version);
    }

    /**
     * 获取app图标版本号
     *
     * @return
     */
    public int getAppImageVersion() {
        // Returns 0 when no version has been saved, which makes isNewAppImage true.
        return sp.getInt(CHANGE_APP_IMG, 0);
    }

    /**
     * 设置隐私政策是否选中
     *
     * @param isAgree true 选中了,false没有选中
     */
    public void setPrivacyPolicy(boolean isAgree) {
        sp.saveBoolean(PRIVACY_POLICY_IS_AGREE, isAgree);
    }

    /**
     * 是否选中了隐私政策
     *
     * @return true 选中了,false为没有选中
     */
    public boolean isPrivacyPolicy() {
        // false until setPrivacyPolicy(true) has been saved.
        return sp.getBoolean(PRIVACY_POLICY_IS_AGREE, false);

    }
}
