package cn.brinobex.product.util.okHttp;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callbacks for one OkHttp call. success gives the body both as a parsed JSONObject and as the raw
 * string. fail carries a response code.
 */
public interface OkHttpLis {
    /** 成功返回
     *
     * @param call 调用
     * @param response 返回
     * @param result json{@link com.alibaba.fastjson.JSONObject}
     * @param resultString 源数据
     */
    void success(Call call, Response response, JSONObject result, String resultString);

    /**
     * 发生错误
     * @param call 请求
     * @param e 错误
     */
    void error(Call call, Throwable e);

    /** 返回错误
     * @param call 请求
     * @param response 返回
     * @param code code
     */
    void fail(Call call, Response response, int code);

    /**
     * 开始
     * @param call 请求
     */
    void start(Call call);

    /**
     * 结束
     * @param call 请求
     * @param response 返回
     */
    void end(Call call, Response response);

    /**
     * 进度
     * @param progress 进度
     * @param total 总量
     * @param done 完成标记
     */
    void progress(long progress, long total, boolean done);
}
