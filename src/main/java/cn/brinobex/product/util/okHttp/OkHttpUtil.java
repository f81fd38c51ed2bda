/*
 * Wraps a shared OkHttpClient from OkHttpConfig in static helpers that send form POSTs,
 * query-string GETs, multipart uploads and file downloads. Each helper enqueues its call
 * asynchronously and returns the Call, or null when setup fails. The short overloads only fill in
 * nulls or defaults and funnel into one full method per kind of request. Map parameters become
 * form fields, multipart text parts, query pairs or headers through the add* helpers. Every
 * outcome goes back through the run* helpers to an optional OnOkHttpListener, on the UI thread
 * when a usable Activity is given. Once enqueued, POST, GET and upload report start, then one of
 * success, fail or error, then end; downloads skip start and report progress while writing to
 * disk.
 */
package cn.brinobex.product.util.okHttp;

import android.app.Activity;

import cn.brinobex.product.util.ProductUtil;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OKHttp框架工具类
 */
public class OkHttpUtil {



    /**
     * 提供给http的post请求方式
     *
     * @param url             请求url链接
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call post(final String url, final OnOkHttpListener onOkHttpListener) {
        // Shortest POST form: with no activity, headers or fields, an empty form body is sent, and
        // callbacks run on whichever thread triggers them (the caller for start, an OkHttp worker
        // for the rest).
        return post(null, url, null, null, onOkHttpListener);
    }

    /**
     * 提供给http的post请求方式
     *
     * @param url             请求url链接
     * @param postMap         添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call post(final String url, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // Adds form fields only; headers stay null and no activity gates the callbacks.
        return post(null, url, null, postMap, onOkHttpListener);
    }


    /**
     * 提供给http的post请求方式
     *
     * @param url             请求url链接
     * @param headerMap       添加header
     * @param postMap         添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call post(final String url, final Map<String, Object> headerMap, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // Same as the full POST without an activity, so no UI-thread posting takes place.
        return post(null, url, headerMap, postMap, onOkHttpListener);
    }


    /**
     * 提供给http的post请求方式
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      url链接
     */
    public static Call post(final Activity activity, final String url, final OnOkHttpListener onOkHttpListener) {
        // With an activity but no fields, the body is an empty form and every callback is subject
        // to ProductUtil.canUseActivity.
        return post(activity, url, null, null, onOkHttpListener);
    }

    /**
     * 提供给http的post请求方式
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      url链接
     * @param postMap         添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */

    public static Call post(final Activity activity, final String url, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // Fills in a null header map and forwards everything else unchanged.
        return post(activity, url, null, postMap, onOkHttpListener);
    }

    /**
     * 提供给http的post请求方式
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      url链接
     * @param headerMap       添加header
     * @param postMap         添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */

    public static Call post(final Activity activity, final String url, final Map<String, Object> headerMap, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        //获取OKHttp对象
        OkHttpClient okHttpClient = OkHttpConfig.getInstance().getOkHttpClient();
        //添加post参数
        FormBody.Builder paramsBuilder = new FormBody.Builder();
        // A null or empty postMap leaves the builder empty, so the POST still carries a form body,
        // just one with no fields.
        addPostValue(paramsBuilder, postMap);
        //构建请求对象并且添加post参数
        Request.Builder requestBuilder = new Request.Builder().post(paramsBuilder.build()).url(url);

        //添加请求header
        addHeaderValue(requestBuilder, headerMap);

        // Only this block is guarded: an exception here is sent to error with a null call and null
        // is returned, with no start or end afterwards.
        try {
            //构建请求
            Call call = okHttpClient.newCall(requestBuilder.build());
            // enqueue returns at once; the callbacks below run later on an OkHttp worker thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // A transport failure such as no connection, a timeout or a cancelled call
                    // gives error, then end with a null response.
                    runError(activity, onOkHttpListener, call, e);
                    runEnd(activity, onOkHttpListener, call, null);
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    // isSuccessful covers status codes 200..299; any other code, for example 404
                    // or 500, is passed to fail as an int.
                    if (response.isSuccessful()) {
                        // Without a listener the body is never read, but the response is still
                        // closed below.
                        if (onOkHttpListener != null) {
                            // string() reads the whole body into memory and can be called only
                            // once per response.
                            final String jsonString = response.body().string();
                            JSONObject jsonObject;
                            try {
                                // Both the parsed object and the raw text are handed to success,
                                // so a listener can use whichever form suits it.
                                jsonObject = JSONObject.parseObject(jsonString);
                                runSuccess(activity, onOkHttpListener, call, response, jsonObject, jsonString);
                            } catch (JSONException e) {
                                // When fastjson throws JSONException the request still counts as a
                                // success: the listener gets an empty JSONObject and the unparsed
                                // text in successStr.
                                runSuccess(activity, onOkHttpListener, call, response, new JSONObject(), jsonString);
                            }
                        }
                    } else {
                        runFail(activity, onOkHttpListener, call, response, response.code());
                    }

                    // end follows success or fail on this path; if it is posted to the UI thread
                    // it can run after the close below, so listeners should rely on the values
                    // they are given rather than reading the response body.
                    runEnd(activity, onOkHttpListener, call, response);
                    // Closing releases the connection back to the client; the body has either been
                    // read into a string or is not needed.
                    response.close();
                }
            });

            // start is sent only after enqueue, so without an activity it can overlap the response
            // callbacks already running on the worker thread.
            runStart(activity, onOkHttpListener, call);
            return call;
        } catch (Exception e) {
            runError(activity, onOkHttpListener, null, e);
            return null;
        }

    }

    /**
     * 提供给http的get请求方式
     *
     * @param url url链接
     */

    public static Call get(final String url, final OnOkHttpListener onOkHttpListener) {
        // GET with nothing but a URL; no query string is appended because the map is null.
        return get(null, url, null, null, onOkHttpListener);
    }

    /**
     * 提供给http的get请求方式
     *
     * @param url             url链接
     * @param getMap          添加get参数
     * @param onOkHttpListener okhttp自定义回调
     */

    public static Call get(final String url, final Map<String, Object> getMap, final OnOkHttpListener onOkHttpListener) {
        // Query parameters only; headers and activity stay null.
        return get(null, url, null, getMap, onOkHttpListener);
    }

    /**
     * 提供给http的get请求方式
     *
     * @param url             url链接
     * @param headerMap       添加header
     * @param getMap          添加get参数
     * @param onOkHttpListener okhttp自定义回调
     */

    public static Call get(final String url, final Map<String, Object> headerMap, final Map<String, Object> getMap, final OnOkHttpListener onOkHttpListener) {
        // Headers and query parameters, with no activity to gate the callbacks.
        return get(null, url, headerMap, getMap, onOkHttpListener);
    }


    /**
     * 提供给http的get请求方式
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      url链接
     */

    public static Call get(final Activity activity, final String url, final OnOkHttpListener onOkHttpListener) {
        // Activity-gated GET with no parameters.
        return get(activity, url, null, null, onOkHttpListener);
    }

    /**
     * 提供给http的get请求方式
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      url链接
     * @param getMap          添加get参数
     */

    public static Call get(final Activity activity, final String url, final Map<String, Object> getMap, final OnOkHttpListener onOkHttpListener) {
        // Activity-gated GET with query parameters but no headers.
        return get(activity, url, null, getMap, onOkHttpListener);
    }

    /**
     * 提供给http的get请求方式
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      url链接
     * @param headerMap       添加header
     * @param getMap          添加get参数
     */
    public static Call get(final Activity activity, final String url, final Map<String, Object> headerMap, final Map<String, Object> getMap, final OnOkHttpListener onOkHttpListener) {
        // getMap is turned into a query string on url before the request is built; see addGetValue
        // for the encoding rules.
        //获取OKHttp对象
        OkHttpClient okHttpClient = OkHttpConfig.getInstance().getOkHttpClient();

        //添加get参数
        String urlWithParams = addGetValue(url, getMap);

        //构建请求对象
        Request.Builder requestBuilder = new Request.Builder().url(urlWithParams);
        //添加请求header
        addHeaderValue(requestBuilder, headerMap);

        // A failure building or enqueuing the call goes to error with a null call, and null is
        // returned.
        try {
            //构建请求
            Call call = okHttpClient.newCall(requestBuilder.build());
            // The callbacks match the POST flow: transport failure gives error then end, and a
            // response gives success or fail then end.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // The response passed to end is null on this path.
                    runError(activity, onOkHttpListener, call, e);
                    runEnd(activity, onOkHttpListener, call, null);
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    // Status codes outside 200..299 skip the body and go straight to fail.
                    if (response.isSuccessful()) {
                        if (onOkHttpListener != null) {
                            // The body is read only when a listener exists to receive it.
                            final String jsonString = response.body().string();

                            JSONObject jsonObject;
                            try {
                                // parseObject expects JSON object text; a JSONException falls
                                // through to the empty-object branch below.
                                jsonObject = JSONObject.parseObject(jsonString);
                                runSuccess(activity, onOkHttpListener, call, response, jsonObject, jsonString);
                            } catch (JSONException e) {
                                // Success is still reported, with an empty JSONObject and the raw
                                // body text.
                                runSuccess(activity, onOkHttpListener, call, response, new JSONObject(), jsonString);
                            }
                        }
                    } else {
                        // failCode is the HTTP status itself, e.g. 401.
                        runFail(activity, onOkHttpListener, call, response, response.code());
                    }

                    // end always follows success or fail here, and it comes before the close.
                    runEnd(activity, onOkHttpListener, call, response);
                    // The response is closed after every callback has been dispatched or posted.
                    response.close();
                }
            });

            // As in post, start is dispatched after the call is already in flight.
            runStart(activity, onOkHttpListener, call);
            // The returned Call can be cancelled by the caller, which surfaces as an IOException
            // in onFailure.
            return call;
        } catch (Exception e) {
            runError(activity, onOkHttpListener, null, e);
            // null signals that nothing was enqueued.
            return null;
        }

    }

    /**
     * 上传单个文件
     *
     * @param url             上传接口路径
     * @param filePath        文件路径
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final String url, final String filePath, final OnOkHttpListener onOkHttpListener) {
        // Wraps the single path in a one-element list; the empty fieldName is handed on, and the
        // full method decides the part name.
        List<String> fileList = new ArrayList<>();
        fileList.add(filePath);
        return uploadFile(null, url, fileList, "", null, null, onOkHttpListener);
    }

    /**
     * 上传多个文件
     *
     * @param url             上传接口路径
     * @param fileList        文件集合
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final String url, final List<String> fileList, final OnOkHttpListener onOkHttpListener) {
        // Forwards the list with no activity, headers or fields.
        return uploadFile(null, url, fileList, "", null, null, onOkHttpListener);
    }

    /**
     * 上传单个文件
     *
     * @param url             上传接口路径
     * @param filePath        文件路径
     * @param postMap         添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final String url, final String filePath, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // One-element list plus text fields.
        List<String> fileList = new ArrayList<>();
        fileList.add(filePath);
        return uploadFile(null, url, fileList, "", null, postMap, onOkHttpListener);
    }

    /**
     * 上传多个文件
     *
     * @param url             上传接口路径
     * @param fileList        文件集合
     * @param postMap         添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final String url, final List<String> fileList, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // List plus text fields, forwarded with null headers.
        return uploadFile(null, url, fileList, "", null, postMap, onOkHttpListener);
    }


    /**
     * 上传单个文件
     *
     * @param url             上传接口路径
     * @param filePath        文件路径
     * @param headerMap       添加header
     * @param postMap         添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final String url, final String filePath, final Map<String, Object> headerMap, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // Chains through the list overload below, which supplies the null activity and the empty
        // fieldName.
        List<String> fileList = new ArrayList<>();
        fileList.add(filePath);
        return uploadFile(url, fileList, headerMap, postMap, onOkHttpListener);
    }

    /**
     * 上传多个文件
     *
     * @param url             上传接口路径
     * @param fileList        文件集合
     * @param headerMap       添加header
     * @param postMap         添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final String url, final List<String> fileList, final Map<String, Object> headerMap, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // All list-based, activity-free overloads end here before reaching the full method.
        return uploadFile(null, url, fileList, "", headerMap, postMap, onOkHttpListener);
    }


    /**
     * 上传单个文件
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      上传接口路径
     * @param filePath 文件路径
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final Activity activity, final String url, final String filePath, final OnOkHttpListener onOkHttpListener) {
        // One-element list; chains through the activity list overload.
        List<String> fileList = new ArrayList<>();
        fileList.add(filePath);
        return uploadFile(activity, url, fileList, onOkHttpListener);
    }

    /**
     * 上传多个文件
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      上传接口路径
     * @param fileList 文件集合
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final Activity activity, final String url, final List<String> fileList, final OnOkHttpListener onOkHttpListener) {
        // Activity-gated upload with no headers or text fields.
        return uploadFile(activity, url, fileList, "", null, null, onOkHttpListener);
    }


    /**
     * 上传单个文件
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      上传接口路径
     * @param filePath 文件路径
     * @param postMap   添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final Activity activity, final String url, final String filePath, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // One-element list plus text fields, forwarded through the overload below.
        List<String> fileList = new ArrayList<>();
        fileList.add(filePath);
        return uploadFile(activity, url, fileList, postMap, onOkHttpListener);
    }

    /**
     * 上传多个文件
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      上传接口路径
     * @param fileList 文件集合
     * @param postMap   添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final Activity activity, final String url, final List<String> fileList, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // Null headers; the part name is decided in the full method.
        return uploadFile(activity, url, fileList, "", null, postMap, onOkHttpListener);
    }


    /**
     * 上传单个文件
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      上传接口路径
     * @param filePath 文件路径
     * @param headerMap 添加header
     * @param postMap   添加post参数
     * @param onOkHttpListener   okhttp自定义回调
     */
    public static Call uploadFile(final Activity activity, final String url, final String filePath, final Map<String, Object> headerMap, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // One-element list, forwarded with headers and fields intact.
        List<String> fileList = new ArrayList<>();
        fileList.add(filePath);
        return uploadFile(activity, url, fileList, headerMap, postMap, onOkHttpListener);
    }

    /**
     * 上传多个文件
     *
     * @param activity activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url      上传接口路径
     * @param fileList 文件集合
     * @param headerMap 添加header
     * @param postMap   添加post参数
     * @param onOkHttpListener  okhttp自定义回调
     */
    public static Call uploadFile(final Activity activity, final String url, final List<String> fileList, final Map<String, Object> headerMap, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // Passes an empty fieldName, so the full method chooses the part name.
        return uploadFile(activity, url, fileList, "", headerMap, postMap, onOkHttpListener);
    }


    /**
     * 上传多个文件
     *
     * @param activity    activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url         上传接口路径
     * @param fileList    文件路径列表
     * @param fieldName   文件名字段，不传默认为"file"
     * @param headerMap   添加header
     * @param postMap     添加post参数
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call uploadFile(final Activity activity, final String url, final List<String> fileList, final String fieldName, final Map<String, Object> headerMap, final Map<String, Object> postMap, final OnOkHttpListener onOkHttpListener) {
        // A null or empty list is rejected before any request is built: error fires with a null
        // call, there is no start or end, and null is returned.
        if (fileList == null || fileList.size() <= 0) {
            if (onOkHttpListener != null) {
                runError(activity, onOkHttpListener, null, new Exception("上传文件列表为空"));
            }
            return null;
        }

        // Every file part uses this field name; it stays "file" whenever ProductUtil.isNull
        // reports fieldName as null.
        String fileFieldName = "file";

        if (!ProductUtil.isNull(fieldName)) {
            fileFieldName = fieldName;
        }

        //获取OKHttp对象
        OkHttpClient okHttpClient = OkHttpConfig.getInstance().getOkHttpClient();


        // A multipart builder is used here instead of FormBody because file parts must travel
        // alongside the text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);

        // Text fields are added before the files, so they come first in the body.
        addPostValue(builder, postMap);

        //添加需要上传的文件
        for (String filePath : fileList) {
            // A blank path is reported to error and skipped; the remaining files are still sent,
            // and if every path is skipped the request carries only the text fields.
            if (ProductUtil.isNull(filePath)) {
                if (onOkHttpListener != null) {
                    runError(activity, onOkHttpListener, null, new Exception("文件路径为空"));
                }
                continue;
            }

            // A File object is only a path until exists() checks it.
            File file = new File(filePath);
            // A missing file is reported the same way and skipped; the message covers both a wrong
            // path and missing storage permission.
            if (!file.exists()) {
                if (onOkHttpListener != null) {
                    runError(activity, onOkHttpListener, null, new Exception("文件不存在或未授予存储权限"));
                }
                continue;
            }

            // Each file goes under the same field name, with its on-disk name as the filename and
            // a generic binary type; for example, two files make two parts both named by
            // fileFieldName.
            builder.addFormDataPart(fileFieldName, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }

        //构建请求对象并且添加post参数
        Request.Builder requestBuilder = new Request.Builder().post(new ProgressRequestBody(activity, builder.build(), onOkHttpListener)).url(url);

        //添加请求header
        addHeaderValue(requestBuilder, headerMap);

        // Setup failures from here on go to error with a null call, and null is returned.
        try {
            //构建请求
            Call call = okHttpClient.newCall(requestBuilder.build());
            // The response handling is the same as in post and get.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // Transport failure: error with the call, then end with a null response.
                    runError(activity, onOkHttpListener, call, e);
                    runEnd(activity, onOkHttpListener, call, null);
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    // Only a status in 200..299 reads the body.
                    if (response.isSuccessful()) {
                        // Without a listener nothing is read, though end and close still follow.
                        if (onOkHttpListener != null) {
                            // The server's reply to the upload is read fully as text.
                            final String jsonString = response.body().string();
                            JSONObject jsonObject;
                            try {
                                // A JSON object reply is parsed for the listener.
                                jsonObject = JSONObject.parseObject(jsonString);
                                runSuccess(activity, onOkHttpListener, call, response, jsonObject, jsonString);
                            } catch (JSONException e) {
                                // A reply that is not a JSON object still counts as success, with
                                // an empty JSONObject.
                                runSuccess(activity, onOkHttpListener, call, response, new JSONObject(), jsonString);
                            }
                        }
                    } else {
                        // Non-2xx statuses go to fail with the code.
                        runFail(activity, onOkHttpListener, call, response, response.code());
                    }
                    // end follows success or fail, and the response is closed afterwards.
                    runEnd(activity, onOkHttpListener, call, response);
                    // Closing returns the connection to the client's pool.
                    response.close();
                }
            });

            // start fires after enqueue, as in the other request kinds.
            runStart(activity, onOkHttpListener, call);
            // The Call lets the caller cancel the upload.
            return call;
        } catch (Exception e) {
            runError(activity, onOkHttpListener, null, e);
            // null means nothing was enqueued.
            return null;
        }


    }


    /**
     * 下载文件
     *
     * @param activity    activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url         文件下载链接
     * @param filePath    文件保存路径
     * @param fileName    文件保存名字
     * @param onOkHttpListener okhttp自定义回调
     */
    public static Call downFile(final Activity activity, final String url, final String filePath, final String fileName, final OnOkHttpListener onOkHttpListener) {
        // Defaults isPrecise to false, so progress is reported only when the whole percentage
        // changes.
        return downFile(activity, url, filePath, fileName, false, onOkHttpListener);
    }


    /**
     * 下载文件
     *
     * @param activity    activity页面，传入页面后，会先自动判断这个页面是否被关闭或未开启状态，如果是就不执行下去了
     * @param url         文件下载链接
     * @param filePath    文件保存路径
     * @param fileName    文件保存名字
     * @param isPrecise   是否精准回调，如果为true，则会循环回调，最大限度保证进度的精准
     * @param onOkHttpListener okhttp自定义回调
     */

    public static Call downFile(final Activity activity, final String url, final String filePath, final String fileName, final boolean isPrecise, final OnOkHttpListener onOkHttpListener) {

        // The three checks run before any network work; each one reports error with a null call
        // and returns null without calling end.
        if (ProductUtil.isNull(url)) {
            runError(activity, onOkHttpListener, null, new Exception("下载URL为空"));
            return null;
        }

        // filePath is the folder that will hold the file, not the file itself.
        if (ProductUtil.isNull(filePath)) {
            runError(activity, onOkHttpListener, null, new Exception("文件保存路径为空"));
            return null;
        }

        // fileName is joined to that folder when the file is created.
        if (ProductUtil.isNull(fileName)) {
            runError(activity, onOkHttpListener, null, new Exception("文件保存名为空"));
            return null;
        }

        //获取OKHttp对象
        OkHttpClient okHttpClient = OkHttpConfig.getInstance().getOkHttpClient();

        //构建请求对象
        Request.Builder requestBuilder = new Request.Builder().url(url);

        //构建请求
        try {
            // Unlike the other request kinds, no start callback is sent for a download.
            Call call = okHttpClient.newCall(requestBuilder.build());
            // Writing to disk happens in onResponse, on the OkHttp worker thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // A transport failure gives error, then end with a null response.
                    runError(activity, onOkHttpListener, call, e);
                    runEnd(activity, onOkHttpListener, call, null);
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    // As in get, a status outside 200..299 goes to fail with that code; nothing
                    // is saved.
                    if (!response.isSuccessful()) {
                        runFail(activity, onOkHttpListener, call, response, response.code());
                        runEnd(activity, onOkHttpListener, call, response);
                        response.close();
                        return;
                    }
                    // The body is copied in chunks of up to 2048 bytes, and each chunk can trigger
                    // at most one progress report.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    // Starting at MIN_VALUE means that, for a positive total, the first chunk
                    // always reports, because its percentage lies in 0..100.
                    int lastProgress = Integer.MIN_VALUE;

                    // mkdirs creates the folder along with any missing parents; the second
                    // exists() check catches a failed creation.
                    File parentFile = new File(filePath);
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }

                    if (!parentFile.exists()) {
                        // error gets a null call here, and end still follows with the response.
                        runError(activity, onOkHttpListener, null, new Exception("保存文件夹路径: " + parentFile.getAbsolutePath() + ", 创建保存文件夹失败，请检查文件路径或检查app是否拥有读写权限"));
                        runEnd(activity, onOkHttpListener, call, response);
                        response.close();
                        return;
                    }

                    try {
                        is = response.body().byteStream();

                        // contentLength is -1 when the server sends no length.
                        long total = response.body().contentLength();

                        // The target path is folder plus fileName.
                        final File file = new File(parentFile.getAbsolutePath(), fileName);
                        // An existing file with the same name is deleted first, so the download
                        // replaces it.
                        if (file.exists()) {
                            file.delete();
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;

                        // read returns -1 at end of stream; any other value is the number of bytes
                        // just read, possibly fewer than 2048.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Example: with total 10000, the first chunk brings sum to 2048, so
                            // (int)(0.2048 * 100) = 20; the next full chunk brings sum to 4096 and
                            // the value to 40.
                            int progress = (int) (sum * 1.0f / total * 100);

                            // With isPrecise every chunk reports; otherwise a report goes out only
                            // when the whole percentage changes, so a positive total gives at most
                            // one report per value from 0 to 100.
                            if (isPrecise || lastProgress != progress) {
                                lastProgress = progress;
                                runProgress(activity, onOkHttpListener, sum, total);
                            }

                        }
                        // Buffered bytes are flushed before success is reported.
                        fos.flush();
                        // Downloads report success with a null JSON and an empty string; the data
                        // is in the saved file.
                        runSuccess(activity, onOkHttpListener, call, response, null, "");
                    } catch (Exception e) {
                        // A read or write failure reports error with a null call and skips
                        // success; the partly written file stays on disk.
                        runError(activity, onOkHttpListener, null, e);
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one still
                        // closes the other; close failures also go to error, so error can fire
                        // more than once for one download.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            runError(activity, onOkHttpListener, null, e);
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            runError(activity, onOkHttpListener, null, e);
                        }

                    }
                    // end fires on both the success path and the exception path.
                    runEnd(activity, onOkHttpListener, call, response);


                }
            });
            // The Call is returned at once; the file is written later on the worker thread.
            return call;
        } catch (Exception e) {
            runError(activity, onOkHttpListener, null, e);
            // null means the download was never enqueued.
            return null;
        }
    }


    /**
     * 开始请求后执行(传入activity时在ui线程执行)
     *
     * @param activity  页面
     * @param onOkHttpListener okhttp回调
     * @param call      请求对象
     */
    private static void runStart(final Activity activity, final OnOkHttpListener onOkHttpListener, final Call call) {
        // All run helpers follow this pattern. Nothing happens without a listener. With an
        // activity, the callback runs only while ProductUtil.canUseActivity allows it, and off
        // the main thread it is posted through runOnUiThread. Without an activity, it runs on the
        // current thread. Exceptions thrown by a direct call are swallowed, but a runnable posted
        // to the UI thread runs outside this try.
        if (null == onOkHttpListener) {
            return;
        }

        if (activity != null) {
            if (ProductUtil.canUseActivity(activity)) {
                try {
                    if (!ProductUtil.isMainThread()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onOkHttpListener.start(call);
                            }
                        });
                    } else {
                        onOkHttpListener.start(call);
                    }
                } catch (final Exception e) {

                }
            }
        } else {
            try {
                onOkHttpListener.start(call);
            } catch (final Exception e) {

            }
        }
    }

    /**
     * 结束请求执行(传入activity时在ui线程执行)
     *
     * @param activity    页面
     * @param onOkHttpListener okhttp回调
     * @param call        请求对象
     * @param response    请求结果
     */
    private static void runEnd(final Activity activity, final OnOkHttpListener onOkHttpListener, final Call call, final Response response) {
        // response is null when the transport failed, so end listeners must accept a null
        // response.
        if (null == onOkHttpListener) {
            return;
        }

        if (activity != null) {
            if (ProductUtil.canUseActivity(activity)) {
                try {
                    if (!ProductUtil.isMainThread()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onOkHttpListener.end(call, response);
                            }
                        });
                    } else {
                        onOkHttpListener.end(call, response);
                    }
                } catch (final Exception e) {

                }
            }
        } else {
            try {
                onOkHttpListener.end(call, response);
            } catch (final Exception e) {

            }
        }
    }

    /**
     * 成功后执行(传入activity时在ui线程执行)
     *
     * @param activity    页面
     * @param onOkHttpListener okhttp回调
     * @param call        请求对象
     * @param response    请求结果
     * @param successJson 成功结果(jsonObject格式)
     * @param successStr  成功结果(String格式)
     */
    private static void runSuccess(final Activity activity, final OnOkHttpListener onOkHttpListener, final Call call, final Response response, final JSONObject successJson, final String successStr) {
        // For downloads successJson is null and successStr is empty; for the other requests
        // successStr holds the raw body text.
        if (null == onOkHttpListener) {
            return;
        }

        if (activity != null) {
            if (ProductUtil.canUseActivity(activity)) {
                try {
                    if (!ProductUtil.isMainThread()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onOkHttpListener.success(call, response, successJson, successStr);
                            }
                        });
                    } else {
                        onOkHttpListener.success(call, response, successJson, successStr);
                    }

                } catch (final Exception e) {

                }
            }
        } else {
            try {
                onOkHttpListener.success(call, response, successJson, successStr);
            } catch (final Exception e) {

            }
        }
    }


    /**
     * 失败后执行(传入activity时在ui线程执行)
     *
     * @param activity    页面
     * @param onOkHttpListener okhttp回调
     * @param call        请求对象
     * @param response    请求结果
     * @param failCode    失败状态码
     */
    private static void runFail(final Activity activity, final OnOkHttpListener onOkHttpListener, final Call call, final Response response, final int failCode) {
        // failCode is the HTTP status; the response is open when fail runs directly, but a posted
        // callback may see it after close.
        if (null == onOkHttpListener) {
            return;
        }

        if (activity != null) {
            if (ProductUtil.canUseActivity(activity)) {
                try {
                    if (!ProductUtil.isMainThread()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onOkHttpListener.fail(call, response, failCode);
                            }
                        });
                    } else {
                        onOkHttpListener.fail(call, response, failCode);
                    }

                } catch (final Exception e) {

                }
            }
        } else {
            try {
                onOkHttpListener.fail(call, response, failCode);
            } catch (final Exception e) {

            }
        }
    }

    /**
     * 出错后执行(传入activity时在ui线程执行)
     *
     * @param activity    页面
     * @param onOkHttpListener okhttp回调
     * @param call        请求对象
     * @param throwable   异常
     */
    private static void runError(final Activity activity, final OnOkHttpListener onOkHttpListener, final Call call, final Throwable throwable) {
        // call is set only for transport failures coming from onFailure; validation, setup and
        // file I/O errors all pass null.
        if (null == onOkHttpListener) {
            return;
        }

        if (activity != null) {
            if (ProductUtil.canUseActivity(activity)) {

                try {
                    if (!ProductUtil.isMainThread()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onOkHttpListener.error(call, throwable);
                            }
                        });
                    } else {
                        onOkHttpListener.error(call, throwable);
                    }

                } catch (final Exception e) {

                }
            }
        } else {
            try {
                onOkHttpListener.error(call, throwable);
            } catch (final Exception e) {

            }
        }
    }

    /**
     * 请求进度回调(传入activity时在ui线程执行)
     *
     * @param activity      页面
     * @param onOkHttpListener   okhttp回调
     * @param currentLength 当前长度
     * @param allLength     总长度
     */
    public static void runProgress(final Activity activity, final OnOkHttpListener onOkHttpListener, final long currentLength, final long allLength) {
        // Public, unlike the other run helpers, so code outside this class can report progress
        // through the same gating.
        if (null == onOkHttpListener) {
            return;
        }

        final boolean isComplete;
        // Completion needs exact equality: 10000 of 10000 is complete, while a total of -1 never
        // equals a byte count.
        if (currentLength == allLength) {
            isComplete = true;
        } else {
            isComplete = false;
        }

        if (activity != null) {
            if (ProductUtil.canUseActivity(activity)) {
                try {
                    if (!ProductUtil.isMainThread()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onOkHttpListener.progress(currentLength, allLength, isComplete);
                            }
                        });
                    } else {
                        onOkHttpListener.progress(currentLength, allLength, isComplete);
                    }
                } catch (final Exception e) {

                }
            }
        } else {
            try {
                onOkHttpListener.progress(currentLength, allLength, isComplete);
            } catch (final Exception e) {

            }
        }
    }


    /**
     * 添加get参数
     *
     * @param url      请求的URL
     * @param getParam get参数
     * @return String  完整的URL
     */
    private static String addGetValue(String url, Map<String, Object> getParam) {
        // A null or empty map returns url unchanged.
        if (getParam != null && getParam.size() > 0) {
            //创建请求参数
            Iterator<String> keyIterator = getParam.keySet().iterator();
            // The loop advances both iterators once per entry, relying on keySet and values
            // walking the map in the same order.
            Iterator<Object> valueIterator = getParam.values().iterator();
            StringBuffer stringBuffer = new StringBuffer();
            // "?" is always prepended, so url is expected to carry no query of its own.
            stringBuffer.append("?");
            for (int i = 0; i < getParam.size(); i++) {
                String value;
                try {
                    // Only values are URL-encoded as UTF-8; keys go in as given. Example: {q="a
                    // b", n=1} gives url?q=a+b&n=1 in the map's order.
                    value = URLEncoder.encode(String.valueOf(valueIterator.next()), "utf-8");
                } catch (Exception e) {
                    value = String.valueOf(valueIterator.next());
                }
                stringBuffer.append(keyIterator.next() + "=" + value);
                // "&" goes between pairs but not after the last one.
                if (i != getParam.size() - 1) {
                    stringBuffer.append("&");
                }
            }
            return url + stringBuffer.toString();
        }
        return url;

    }


    /**
     * 添加post参数
     *
     * @param paramsBuilder post参数
     * @param postParam     post参数
     */
    private static void addPostValue(FormBody.Builder paramsBuilder, Map<String, Object> postParam) {

        // Nothing is added when the builder or map is null or empty.
        if (paramsBuilder == null || postParam == null || postParam.size() <= 0) {
            return;
        }

        if (postParam != null && postParam.size() > 0) {
            for (String key : postParam.keySet()) {
                Object object = postParam.get(key);

                // Null values are dropped, not sent as "null".
                if (object == null) {
                    continue;
                }

                // An array value adds one field per element under the same key; elements are cast
                // to String, so arrays are expected to hold Strings, e.g. ids={"1","2"} gives
                // ids=1&ids=2.
                if (object.getClass().isArray()) {
                    for (int i = 0; i < Array.getLength(object); i++) {
                        // addEncoded treats names and values as already encoded, so reserved
                        // characters must be escaped by the caller.
                        paramsBuilder.addEncoded(key, (String) Array.get(object, i));
                    }

                } else {
                    // Any other value is sent as its toString form, e.g. 3 becomes "3".
                    paramsBuilder.addEncoded(key, String.valueOf(object));
                }
            }
        }
    }


    /**
     * 添加post参数文件
     *
     * @param builder   文件构建者
     * @param postParam post参数文件
     */
    private static void addPostValue(MultipartBody.Builder builder, Map<String, Object> postParam) {

        // Same rules as the form version: null or empty input adds nothing.
        if (builder == null || postParam == null || postParam.size() <= 0) {
            return;
        }

        if (postParam != null && postParam.size() > 0) {
            for (String key : postParam.keySet()) {
                Object object = postParam.get(key);

                // Null values are skipped.
                if (object == null) {
                    continue;
                }

                if (object.getClass().isArray()) {
                    for (int i = 0; i < Array.getLength(object); i++) {
                        // Each element becomes its own plain text part named by the key.
                        builder.addFormDataPart(key, (String) Array.get(object, i));
                    }
                } else {
                    // Non-array values become one text part each via String.valueOf.
                    builder.addFormDataPart(key, String.valueOf(object));
                }
            }
        }
    }


    /**
     * 添加请求header
     *
     * @param builder        请求封装者
     * @param requestHeaders header集合
     */
    private static void addHeaderValue(Request.Builder builder, Map<String, Object> requestHeaders) {
        // A null or empty header map leaves the request unchanged.
        if (builder == null || requestHeaders == null || requestHeaders.size() <= 0) {
            return;
        }

        if (requestHeaders != null && requestHeaders.size() > 0) {
            for (String key : requestHeaders.keySet()) {
                Object object = requestHeaders.get(key);

                // Null header values are skipped.
                if (object == null) {
                    continue;
                }

                if (object.getClass().isArray()) {
                    for (int i = 0; i < Array.getLength(object); i++) {
                        // addHeader appends rather than replaces, so an array yields the header
                        // repeated once per element.
                        builder.addHeader(key, (String) Array.get(object, i));
                    }
                } else {
                    // Single values are converted with String.valueOf.
                    builder.addHeader(key, String.valueOf(object));
                }
            }
        }
    }

}
