/*
 * Runs RetrofitUtil calls against a local MockWebServer and checks both the request each call
 * builds and how replies are routed to a ProgressSubscriber's listener. setUp points AppConfig's
 * base URL and app key at the server before each test, so every call must come after it. The
 * listener records tagged strings, and next() pulls them off in order while pumping the main
 * looper. One test reads a fuse-login parameter map directly. The order test decrypts the posted
 * data field with the same key used to build it. The failure test feeds three bad replies in a
 * row.
 */
package com.EldaLio.remote.retrofit.util;

import java.util.concurrent.TimeUnit;
import com.EldaLio.config.AppConfig;
import com.EldaLio.constant.AppKeys;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.tools.Md5Util;
import com.EldaLio.tools.crypto.CipherUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The signed, encrypted request and the code/msg/data mapping of the reply. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {
    private MockWebServer server;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port; the base URL is read back from the server, so
        // the chosen port is used.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        AppConfig.baseUrl = server.url("/").toString();
        AppConfig.appKey = "k1";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Passes false and the Application context, so no loading dialog is involved and only the
     * listener's output matters.
     */
    private ProgressSubscriber<String> subscriber() {
        return new ProgressSubscriber<String>(false, RuntimeEnvironment.getApplication(), new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                heard.add("next:" + s);
            }

            @Override
            public void onError(String msg) {
                heard.add("error:" + msg);
            }
        });
    }

    /**
     * Replies reach the listener through the main looper, so this idles it every 10 ms until a
     * result arrives and fails after 10 s. It removes and returns the oldest entry, so consecutive
     * calls read results in arrival order.
     */
    private String next() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (heard.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return heard.remove(0);
    }

    @Test
    public void fuseLoginParamKeepsQuotesAndBackslashesInValues() throws Exception {
        // The nickname holds a double quote and a backslash; the assertion requires both to come
        // back unchanged from the JSONObject value.
        HashMap<String, Object> params = RequestParamsFactory.getFuseLoginParamsData(RuntimeEnvironment.getApplication(),
                "o1", "a1", "Tom \"T\" \\1", "QQ", "p1", "pf1", "k1");
        JSONObject param = (JSONObject) params.get("param");
        assertEquals("Tom \"T\" \\1", param.getString("nickName"));
        assertEquals("pf1", param.getString("pf"));
    }

    @Test
    public void orderPostsTheSignedTextAndUidAndHandsOnTheData() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"orderId\":\"B1-1\"}}"));
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsCode", "gold 60&x");
        params.put("billNo", "B1");
        // A null value is kept: it shows up as the text null both in the encrypted form and in the
        // signed string.
        params.put("level", null);
        // The encryption key is the fixed token followed by the app key from setUp, here k1; the
        // same key decrypts the posted data below.
        String key = AppConfig.EncryptToken + AppConfig.appKey;
        RetrofitUtil.getInstance().order(TransformUtil.getParams(params, key), "U1", subscriber());

        assertEquals("next:{\"orderId\":\"B1-1\"}", next());
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/sdk/order", request.getPath());
        HashMap<String, String> form = new HashMap<>();
        // Splits the form body into key=value pairs and URL-decodes each value, so uid and data
        // can be read by name.
        for (String pair : request.getBody().readUtf8().split("&")) {
            form.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], "UTF-8"));
        }
        assertEquals("U1", form.get("uid"));
        // Sorted keys, URL-encoded values, sign over the raw values and signKey.
        String sign = Md5Util.md5("B1" + "gold 60&x" + "null" + AppKeys.signKey);
        // Worked example: the value gold 60&x is encoded as gold+60%26x in the plaintext, while
        // the sign above used the raw text, taken in key order billNo, goodsCode, level.
        assertEquals("billNo=B1&goodsCode=gold+60%26x&level=null&sign=" + sign, CipherUtil.decrypt(form.get("data"), key));
    }

    @Test
    public void failuresReachOnErrorWithAMessage() throws Exception {
        // The three queued replies are used in order by the three init calls: a code 1 reply whose
        // msg is passed on, an HTTP 500, and a body that is not JSON.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"sign error\",\"data\":{}}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RetrofitUtil.getInstance().init("x", subscriber());
            // next() waits for each result before the following init is sent, so the results line
            // up with the queue.
            got.add(next());
        }
        assertEquals("error:sign error", got.get(0));
        assertTrue(got.get(1), got.get(1).startsWith("error:HTTP 500"));
        assertTrue(got.get(2), got.get(2).startsWith("error:bad reply"));
    }
}
