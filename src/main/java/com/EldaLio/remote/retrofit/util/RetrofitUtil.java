/*
 * Wraps one Retrofit client whose Api interface maps each SDK server call to a form POST under
 * AppConfig.baseUrl. getInstance rebuilds the client whenever AppConfig.baseUrl has changed since
 * the last build, so later calls follow a switched address. Each public call passes its Observable
 * through send, which runs the request on the io scheduler, unwraps the JSON reply and delivers it
 * to the subscriber on the main thread. The returned Subscription lets a caller cancel the
 * request. downloadImage is the one plain Retrofit Call and bypasses send.
 */
package com.EldaLio.remote.retrofit.util;

import android.os.Handler;
import android.os.Looper;

import com.EldaLio.config.AppConfig;

import org.json.JSONObject;

import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Calls of the SDK server at AppConfig.baseUrl. Each posts the encrypted text as "data" (and the
 * uid where given); a reply {"code":0,"data":{..}} reaches onNext with the data as JSON text, any
 * other code reaches onError with the reply's msg.
 */
public class RetrofitUtil {
    /**
     * Replaced rather than changed when the base url changes. Subscriptions started on an older
     * client keep running on it.
     */
    private static RetrofitUtil instance;
    /**
     * The address this client was built for. getInstance compares it with AppConfig.baseUrl on
     * every call.
     */
    private final String baseUrl;
    private final Api api;

    /**
     * Each Observable<String> yields the raw reply body through the scalars converter, and send
     * parses it. Form fields go as plain strings.
     */
    private interface Api {
        @FormUrlEncoded @POST("sdk/init") Observable<String> init(@Field("data") String data);
        @FormUrlEncoded @POST("sdk/fuseLogin") Observable<String> fuseLogin(@Field("data") String data);
        @FormUrlEncoded @POST("sdk/login") Observable<String> login(@Field("data") String data);
        @FormUrlEncoded @POST("sdk/codeLogin") Observable<String> codeLogin(@Field("data") String data);
        @FormUrlEncoded @POST("sdk/verify") Observable<String> verifyCode(@Field("data") String data);
        @FormUrlEncoded @POST("sdk/crashLog") Observable<String> uploadCrashLog(@Field("data") String data);
        @FormUrlEncoded @POST("sdk/share") Observable<String> getShare(@Field("data") String data);
        @FormUrlEncoded @POST("sdk/publicAccount") Observable<String> publicAccount(@Field("data") String data);
        /**
         * From here on, each call also carries the uid form field next to data.
         */
        @FormUrlEncoded @POST("sdk/order") Observable<String> order(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/role") Observable<String> role(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/roleOnline") Observable<String> roleOnline(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/ysdkCallback") Observable<String> ySdkCallback(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/pay/ali") Observable<String> aliPay(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/pay/wechat") Observable<String> wechatPay(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/pay/union") Observable<String> unionPay(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/pay/spare") Observable<String> sparePay(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/checkOrder") Observable<String> checkOrder(@Field("data") String data, @Field("uid") String uid);
        @FormUrlEncoded @POST("sdk/shareLog") Observable<String> shareLog(@Field("data") String data, @Field("uid") String uid);
        @GET Call<ResponseBody> downloadImage(@Url String url);
    }

    private RetrofitUtil(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit requires the base url to end with "/". Relative paths such as "sdk/init" then
        // resolve under it; without the slash, build() throws.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                // Call callbacks (downloadImage) on the main thread, off a device as on one.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build()
                .create(Api.class);
    }

    /**
     * synchronized so that two threads cannot build two clients at once. For example, with a
     * client built for address A, switching AppConfig.baseUrl to B makes the next call build a
     * client for B.
     */
    public static synchronized RetrofitUtil getInstance() {
        if (instance == null || !instance.baseUrl.equals(AppConfig.baseUrl)) {
            instance = new RetrofitUtil(AppConfig.baseUrl);
        }
        return instance;
    }

    /** Maps the reply to its data and delivers on the main thread. */
    private static Subscription send(Observable<String> call, Subscriber<String> subscriber) {
        // The map step runs on the io thread before observeOn, so JSON parsing stays off the main
        // thread. Only the subscriber's callbacks run on the main thread.
        return call.map(new Func1<String, String>() {
            @Override
            public String call(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing code reads as -1 and fails like any non-zero code. For example,
                    // {"code":2,"msg":"expired"} reaches onError as "expired", and {"code":2} with
                    // no msg reaches it as "code 2".
                    if (json.optInt("code", -1) != 0) {
                        // An exception thrown in map ends the stream in onError, and
                        // ProgressSubscriber passes its message to the listener.
                        throw new RuntimeException(json.optString("msg", "code " + json.opt("code")));
                    }
                    // data may be an object, an array or a plain value; toString gives its JSON
                    // text, such as the object holding url for pay calls. A missing data key gives
                    // the empty string, and an explicit JSON null gives the text "null".
                    Object data = json.opt("data");
                    return data == null ? "" : data.toString();
                } catch (org.json.JSONException e) {
                    // A body that is not a JSON object fails with the whole body in the message.
                    throw new RuntimeException("bad reply: " + body);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Each wrapper below only picks its endpoint and forwards to send, returning the Subscription
     * for the caller to keep or cancel.
     */
    public Subscription init(String data, Subscriber<String> subscriber) {
        return send(api.init(data), subscriber);
    }

    public Subscription fuseLogin(String data, Subscriber<String> subscriber) {
        return send(api.fuseLogin(data), subscriber);
    }

    public Subscription login(String data, Subscriber<String> subscriber) {
        return send(api.login(data), subscriber);
    }

    public Subscription codeLogin(String data, Subscriber<String> subscriber) {
        return send(api.codeLogin(data), subscriber);
    }

    public Subscription verifyCode(String data, Subscriber<String> subscriber) {
        return send(api.verifyCode(data), subscriber);
    }

    public Subscription uploadCrashLog(String data, Subscriber<String> subscriber) {
        return send(api.uploadCrashLog(data), subscriber);
    }

    public Subscription getShare(String data, Subscriber<String> subscriber) {
        return send(api.getShare(data), subscriber);
    }

    public Subscription publicAccount(String data, Subscriber<String> subscriber) {
        return send(api.publicAccount(data), subscriber);
    }

    /**
     * Calls from here on take a uid, which is sent as its own plain form field next to the signed
     * data.
     */
    public Subscription order(String data, String uid, Subscriber<String> subscriber) {
        return send(api.order(data, uid), subscriber);
    }

    public Subscription role(String data, String uid, Subscriber<String> subscriber) {
        return send(api.role(data, uid), subscriber);
    }

    public Subscription roleOnline(String data, String uid, Subscriber<String> subscriber) {
        return send(api.roleOnline(data, uid), subscriber);
    }

    public Subscription ySdkCallback(String data, String uid, Subscriber<String> subscriber) {
        return send(api.ySdkCallback(data, uid), subscriber);
    }

    public Subscription aliPay(String data, String uid, Subscriber<String> subscriber) {
        return send(api.aliPay(data, uid), subscriber);
    }

    public Subscription wechatPay(String data, String uid, Subscriber<String> subscriber) {
        return send(api.wechatPay(data, uid), subscriber);
    }

    public Subscription unionPay(String data, String uid, Subscriber<String> subscriber) {
        return send(api.unionPay(data, uid), subscriber);
    }

    public Subscription sparePay(String data, String uid, Subscriber<String> subscriber) {
        return send(api.sparePay(data, uid), subscriber);
    }

    public Subscription checkOrder(String data, String uid, Subscriber<String> subscriber) {
        return send(api.checkOrder(data, uid), subscriber);
    }

    public Subscription shareLog(String data, String uid, Subscriber<String> subscriber) {
        return send(api.shareLog(data, uid), subscriber);
    }

    /** A call for the bytes at an absolute address (ImageDownloader enqueues it). */
    public Call<ResponseBody> downloadImage(String url) {
        // Not passed through send, so there is no envelope check and no Rx. The caller runs or
        // enqueues the Call, and enqueue callbacks arrive through the main-thread executor set in
        // the constructor.
        return api.downloadImage(url);
    }
}
