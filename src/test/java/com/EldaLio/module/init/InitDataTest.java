/*
 * Drives SDK initialisation end to end under Robolectric. The dispatcher records each request's
 * path and form body, answers the init path with the swappable initReply and answers any other
 * path with an empty success. Each test starts init through LWSDK or Lgame, then pumps the main
 * looper until a listener fires. It then checks the listener text, AppConfig fields taken from the
 * reply, the encrypted form that was sent, the dialogs shown, and a crash log upload after a
 * storage grant. setUp must reset AppConfig and the welcome flag before every test, because both
 * are static state shared across tests.
 */
package com.EldaLio.module.init;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.config.AppConfig;
import com.EldaLio.tools.crypto.CipherUtil;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.WebDialog;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.LWSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Initialising through LWSDK / Lgame against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class InitDataTest {
    /**
     * Default successful init reply. The phone test reads Phone "2" from it. The dialog test turns
     * notice 1 into 0 and update 0 into 1 to make the SDK show a notice and an update offer.
     */
    private static final String INIT_OK = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"QQ\":\"1\",\"Phone\":\"2\","
            + "\"QQGroup\":\"3\",\"Login\":\"true\",\"onlineTime\":0,\"Channel\":\"LG\","
            + "\"Notice\":{\"notice\":1,\"content\":\"\"},\"Update\":{\"update\":0,\"url\":\"\"},\"Patch\":{\"version\":0}}}";

    private MockWebServer server;
    /**
     * Volatile because the dispatcher reads it on the server's thread, while the test thread
     * writes it before starting init.
     */
    private volatile String initReply = INIT_OK;
    /**
     * Each entry is {path, body} in arrival order; the dispatcher adds entries on the server's
     * thread inside a synchronized block.
     */
    private final List<String[]> posts = new ArrayList<>();
    private Activity activity;
    /**
     * Listener outcomes in order, each prefixed "ok:" or "fail:"; idleUntil polls it.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // A dispatcher instead of an enqueued queue, so any number of requests gets an answer
        // without pre-counting them.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (posts) {
                    // The body is read once here, because readUtf8 consumes the buffer; later code
                    // must use this stored copy.
                    posts.add(new String[]{request.getPath(), request.getBody().readUtf8()});
                }
                // Matches on the path suffix, so "/sdk/init" gets initReply while "/sdk/crashLog"
                // and others get {"code":0,...,"data":{}}.
                String body = request.getPath().endsWith("sdk/init") ? initReply : "{\"code\":0,\"msg\":\"ok\",\"data\":{}}";
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        AppConfig.baseUrl = server.url("/").toString();
        // Reset so that isInit being true in the first test proves this run set it, and being
        // false in the error test means init did not.
        AppConfig.isInit = false;
        AppConfig.isFusion = false;
        // The dialog test counts the welcome splash as one of its three expected dialogs.
        Lgame.setWelcome(true);
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("ky_app_id", "1001");
        meta.putString("ky_app_key", "appkey1001");
        // The LWSDK test passes no id or key, yet expects gid=1001 in the body and decrypts with
        // appkey1001, so both come from this application meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // setup() runs create, start and resume, so the activity is able to show dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the game heard something, or the file is gone when given. */
    private void idleUntil(File gone) throws Exception {
        // The deadline is 10 seconds. Each pass runs callbacks posted to the main looper from
        // network threads, then sleeps 20 ms so background work can move on.
        long end = System.currentTimeMillis() + 10000;
        // With null it waits for the first listener outcome; with a file it waits until that file
        // is deleted, which the crash test reads as the end of the upload.
        while (gone == null ? heard.isEmpty() : gone.exists()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Uses the same "ok:"/"fail:" prefixes as the LWCallBackListener in the first test, so
     * assertions read alike on both entry points.
     */
    private InitListener recorder() {
        return new InitListener() {
            @Override
            public void initSuccess(String s) {
                heard.add("ok:" + s);
            }

            @Override
            public void fail(String s) {
                heard.add("fail:" + s);
            }
        };
    }

    /**
     * Finds the data= pair in a URL-encoded form, URL-decodes it and decrypts it with CipherUtil.
     * For example, "a=1&data=X%2BY" yields decrypt("X+Y", key); substring(5) drops the five
     * characters of "data=". Returns null when no data field exists.
     */
    private static String decrypt(String form, String key) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.startsWith("data=")) {
                return CipherUtil.decrypt(URLDecoder.decode(pair.substring(5), "UTF-8"), key);
            }
        }
        return null;
    }

    @Test
    public void lwsdkInitReachesTheGameListener() throws Exception {
        LWSDK.getInstance().init(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                heard.add("ok:" + o);
            }

            @Override
            public void onFailure(int code, String msg) {
                heard.add("fail:" + msg);
            }
        });
        idleUntil(null);
        assertEquals("ok:初始化成功", heard.get(0));
        assertTrue(AppConfig.isInit);
        assertEquals("2", AppConfig.phone);
        // The init request is the first one recorded; its key is AppConfig.SECRETTOKEN joined to
        // the app key.
        String sent = decrypt(posts.get(0)[1], AppConfig.SECRETTOKEN + "appkey1001");
        // The trailing "&" keeps a longer id such as 10010 from matching.
        assertTrue(sent, sent.contains("gid=1001&"));
    }

    @Test
    public void errorReplyFailsWithTheServerMessage() throws Exception {
        // A non-zero code; the listener is expected to receive the server's msg text as the
        // failure.
        initReply = "{\"code\":1,\"msg\":\"app closed\",\"data\":{}}";
        Lgame.init(activity, "1001", "appkey1001", recorder());
        idleUntil(null);
        assertEquals("fail:app closed", heard.get(0));
        assertFalse(AppConfig.isInit);
    }

    @Test
    public void noticeAndOptionalUpdateReportSuccessOnlyWhenClosed() throws Exception {
        // Notice 0 with HTML content plus update 1: the SDK is expected to show a notice WebDialog
        // and an update tip.
        initReply = INIT_OK.replace("\"notice\":1,\"content\":\"\"", "\"notice\":0,\"content\":\"<b>hi</b>\"")
                .replace("\"update\":0", "\"update\":1");
        Lgame.init(activity, "1001", "appkey1001", recorder());
        long end = System.currentTimeMillis() + 10000;
        // welcome splash, notice, update offer
        while (ShadowDialog.getShownDialogs().size() < 3) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // No outcome is reported while the dialogs are still open.
        assertTrue(heard.isEmpty());
        // The latest dialog is the update tip; cancelling it reports exactly one success.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(MResources.getId(activity, "l_dialog_tip_cancel")).performClick();
        assertEquals("[ok:success]", heard.toString());
        // Closing the notice WebDialog reports a second success, giving two in total.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof WebDialog) {
                d.findViewById(MResources.getId(activity, "l_dialog_web_close")).performClick();
                assertFalse(d.isShowing());
            }
        }
        assertEquals("[ok:success, ok:success]", heard.toString());
    }

    @Test
    public void crashLogIsUploadedOnceStoragePermissionIsGranted() throws Exception {
        // The handler LApplication registered writes the crash (and hands on to the previous one).
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("CrashMarker42"));
        File log = new File(Environment.getExternalStorageDirectory(), "Lgame/crash_log_file_name.log");
        assertTrue(log.exists());

        Lgame.init(activity, "1001", "appkey1001", recorder());
        idleUntil(null);
        // Success is reported before the permission request is answered.
        assertEquals("ok:success", heard.get(0));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The grant is applied to the shadow application before the result is forwarded, so a
        // permission check made in the handler passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Lgame.onRequestPermissionsResult(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        idleUntil(log);
        // The upload is the last request recorded before the log disappears.
        String[] upload = posts.get(posts.size() - 1);
        assertEquals("/sdk/crashLog", upload[0]);
        assertTrue(decrypt(upload[1], AppConfig.SECRETTOKEN + "appkey1001").contains("CrashMarker42"));
    }
}
