/*
 * Static helpers: a debug switch forwarded to Plog, and a Bundle-to-JSONObject copy that logs
 * failures instead of throwing.
 */
package cn.brinobex.product.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * 便捷支持
 */
public class JUtil {

    static {
        def();
    }

    private static void def() {
    }

    /**
     * 设置调试模式
     * @param debug 调试标记
     */
    public static void setDebug(boolean debug) { Plog.setDebug(debug); }
    /**
     * Bundle 转 JSONObject
     * @param bundle 源数据包
     * @return 结果
     */
    public static JSONObject bundleToJSON(Bundle bundle) {
        JSONObject res = new JSONObject();
        // A null bundle yields an empty object rather than null.
        if ( bundle == null ) return res;
        try {
            for ( String key : bundle.keySet() ) {
                // The per-key try lets one bad value be skipped while the other keys still copy.
                try {
                    res.put(key, bundle.get(key));
                }catch (Exception e) {
                    Plog.e(e);
                }
            }
        }catch (Exception e) {
            Plog.e(e);
        }
        return res;
    }


}
