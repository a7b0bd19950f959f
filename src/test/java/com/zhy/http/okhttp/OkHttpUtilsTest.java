package com.zhy.http.okhttp;

import java.util.concurrent.TimeUnit;
import android.os.Looper;

import com.prinodor.baselibrary.bean.LWConstants;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LWSDK's aggregator posts: a failed one reaches onError, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    private final List<String> heard = new ArrayList<>();

    private void post() throws Exception {
        OkHttpUtils.post().url(LWConstants.URL.PAY_URL).addParams("user_id", "u1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                heard.add((Looper.myLooper() == Looper.getMainLooper()) + ":" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                heard.add("response:" + response);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (heard.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void httpErrorAndNoServerReachOnErrorOnTheMainThread() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        LWConstants.URL.setBaseUrl(server.url("/agg/").toString());
        server.enqueue(new MockResponse().setResponseCode(500));
        post();
        assertEquals("[true:HTTP 500]", heard.toString());
        assertEquals("/agg/pay/order", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        server.shutdown();
        heard.clear();
        post();
        assertTrue(heard.toString(), heard.get(0).startsWith("true:"));
    }
}
