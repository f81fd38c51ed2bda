/*
 * Supplies an empty body for each OkHttpLis callback (start, end, success, fail, error and
 * progress), so a caller overrides only the ones it needs; OkHttpUtil invokes them through its run
 * helpers.
 */
package cn.brinobex.product.util.okHttp;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收敛OKHttp回调方法，按照需求选择性的重写方法
 */

public class OnOkHttpListener implements OkHttpLis {

    @Override
    public void start(Call call) {

    }

    @Override
    public void end(Call call, Response response) {

    }

    @Override
    public void success(Call call, Response response, JSONObject successJson, String successStr) {

    }

    @Override
    public void fail(Call call, Response response, int failCode) {

    }

    @Override
    public void error(Call call, Throwable throwable) {

    }

    @Override
    public void progress(long currentLength, long allLength, boolean isComplete) {

    }


}
