/*
 * Walks the LWSDK facade and Lgame through a game session against one MockWebServer that serves
 * both the SDK server paths and the aggregator paths under /agg/. The dispatcher records every
 * request's path and decoded form fields in posts, in arrival order. It answers by path: a fixed
 * init reply naming the YSDK channel, a numbered user for each fuseLogin, a refusal for
 * /agg/pay/order, and a generic success for the rest. setUp also fakes the application's metadata
 * with app, game and channel values, which the assertions find again in callbacks and signatures.
 * Results reach the test through recorder into heard, and idleUntil pumps the main looper until
 * the expected result or request appears.
 */
package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.login.QWLoginActivity;
import com.EldaLio.tools.crypto.CipherUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.MResources;
import com.prinodor.baselibrary.bean.LWConstants;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The YSDK channel login and LWSDK's reports and exit, through LWSDK / Lgame. */
@RunWith(RobolectricTestRunner.class)
public class LWSDKTest {
    /**
     * The init reply sets Login to true and Channel to YSDK and carries notice and update
     * sections.
     */
    private static final String INIT = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"Login\":\"true\",\"Channel\":\"YSDK\","
            + "\"Notice\":{\"notice\":1},\"Update\":{\"update\":0}}}";

    private MockWebServer server;
    /**
     * Counts fuseLogin requests: the nth login returns user pN, userCode UCn and token Tn, so the
     * first login yields UC1 and T1, and a second one UC2 and T2.
     */
    private int logins;
    /** path → form fields of every request, in order. */
    private final List<Map<String, String>> posts = new ArrayList<>();
    /**
     * Collects what recorder receives: onSuccess objects as they are, failures as code:msg text.
     */
    private final List<Object> heard = new ArrayList<>();
    private Activity activity;
    private final LWSDK sdk = LWSDK.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                Map<String, String> form = new HashMap<>();
                form.put("path", request.getPath());
                try {
                    for (String pair : request.getBody().readUtf8().split("&")) {
                        // A limit of 2 keeps any '=' inside the value, and a pair without '=' gets
                        // an empty value.
                        String[] kv = pair.split("=", 2);
                        form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                String path = request.getPath();
                String body = "{\"code\":0,\"msg\":\"ok\",\"data\":{}}";
                // Aggregator replies use ret, msg and content instead of code, msg and data.
                // /agg/pay/order gets ret 0, which the pay test expects as a failure; other /agg/
                // paths get ret 1.
                if (path.equals("/agg/pay/order")) {
                    body = "{\"ret\":0,\"msg\":\"no such product\"}";
                } else if (path.startsWith("/agg/")) {
                    body = "{\"ret\":1,\"msg\":\"ok\",\"content\":{}}";
                } else if (path.equals("/sdk/init")) {
                    body = INIT;
                } else if (path.equals("/sdk/fuseLogin")) {
                    int n = ++logins;
                    body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"userName\":\"p" + n + "\",\"userCode\":\"UC" + n
                            + "\",\"token\":\"T" + n + "\",\"password\":\"\"}}";
                }
                synchronized (posts) {
                    posts.add(form);
                }
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        AppConfig.baseUrl = server.url("/").toString();
        LWConstants.URL.setBaseUrl(server.url("/agg/").toString());
        // These flags are static on AppConfig, so they are cleared to keep one test's init from
        // carrying into the next.
        AppConfig.isInit = false;
        AppConfig.isFusion = false;
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("ky_app_id", "1001");
        meta.putString("ky_app_key", "appkey1001");
        meta.putString("XX_GAME_ID", "77");
        meta.putString("XX_GAME_SECRET", "sec77");
        meta.putString("J_CHANNEL_ID", "ch9");
        // Puts the metadata straight into the package info Robolectric holds for this app, so
        // reads of applicationInfo.metaData see these keys.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private final LWCallBackListener recorder = new LWCallBackListener() {
        @Override
        public void onSuccess(Object o) {
            heard.add(o);
        }

        @Override
        public void onFailure(int code, String msg) {
            heard.add(code + ":" + msg);
        }
    };

    /** Runs the main looper until the game heard n results, or the server saw a request to path. */
    private void idleUntil(int n, String path) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // With path null it waits until heard has n entries; otherwise it waits until some
        // recorded request has that path, and n is ignored. It fails after 10 s.
        while (path == null ? heard.size() < n : find(path) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Returns the first recorded request to the path, or null if none arrived yet.
     */
    private Map<String, String> find(String path) {
        synchronized (posts) {
            for (Map<String, String> form : posts) {
                if (form.get("path").equals(path)) {
                    return form;
                }
            }
        }
        return null;
    }

    /** The game's start: onCreate, the account callback, init on the YSDK channel, login. */
    private QWLoginActivity initAndOpenLogin() throws Exception {
        // Follows the game's start order: onCreate and the account callback first, then init, and
        // login only after init has reported success.
        sdk.onCreate(activity, null);
        sdk.setAccountCallBackLister(activity, recorder);
        sdk.init(activity, recorder);
        idleUntil(1, null);
        // The first result must be the init success text; it is removed so heard is empty before
        // login.
        assertEquals("初始化成功", heard.remove(0));
        sdk.login(activity, null);
        return openedLoginScreen(activity);
    }

    private static QWLoginActivity openedLoginScreen(Activity from) {
        // Login starts QWLoginActivity rather than signing in directly; building that activity
        // from the same intent gives the screen the test taps.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(QWLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QWLoginActivity.class, intent).setup().get();
    }

    private static void tap(Activity screen, String id) {
        screen.findViewById(MResources.getId(screen, id)).performClick();
    }

    private static String md5(String s) throws Exception {
        // Lower-case 32-digit hex MD5 of the UTF-8 bytes, left-padded with zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void qqTapEndsInTheAccountCallbackJson() throws Exception {
        tap(initAndOpenLogin(), "qq_login");
        idleUntil(1, null);
        // The account callback receives a JSONObject built from the first fuseLogin reply (token
        // T1, userCode UC1) and the faked metadata (game id 77, channel ch9).
        JSONObject json = (JSONObject) heard.get(0);
        assertEquals("T1", json.getString("authorize_code"));
        assertEquals("77", json.getString("xx_game_id"));
        assertEquals("ch9", json.getString("channel"));
        assertEquals("UC1", json.getJSONObject("ext_info").getString("UserCode"));
        assertEquals("UC1", UserManager.getInstance().getUser().getUid());
    }

    @Test
    public void ysdkCancelShowsTheLoginScreenAgain() throws Exception {
        QWLoginActivity screen = initAndOpenLogin();
        // With this flag set, the QQ tap ends in the cancel toast, a new login screen started from
        // the current one, and no result for the game.
        YSDKApi.setNextLoginFlag(1001);
        tap(screen, "qq_login");
        ShadowLooper.idleMainLooper();
        assertEquals("您已取消授权", ShadowToast.getTextOfLatestToast());
        openedLoginScreen(screen);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aSavedLoginSignsInAgainWithoutTheScreenOncePerProcess() throws Exception {
        // isAutoLogin is a private static field on Lgame; it is set by reflection so the saved
        // login is used.
        Field autoLogin = Lgame.class.getDeclaredField("isAutoLogin");
        autoLogin.setAccessible(true);
        autoLogin.set(null, true);
        tap(initAndOpenLogin(), "qq_login");
        idleUntil(1, null);
        // The second login signs in without a screen by posting another fuseLogin, so its result
        // carries UC2.
        sdk.login(activity, null);
        idleUntil(2, null);
        assertEquals("UC2", ((JSONObject) heard.get(1)).getJSONObject("ext_info").getString("UserCode"));
        // Drains the started activities; any intent with a component would be a login screen,
        // which must not appear here.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        // A third login opens the screen again, because the silent sign-in happens only once.
        sdk.login(activity, null);
        openedLoginScreen(activity);
    }

    @Test
    public void switchAccountEndsInASecondLoginThroughTheCallback() throws Exception {
        tap(initAndOpenLogin(), "qq_login");
        idleUntil(1, null);
        // Reports the first user before switching, as the game would after its first login.
        sdk.initUserInfo(activity, "p1", "UC1", "T1");
        sdk.switchAccount(activity);
        tap(openedLoginScreen(activity), "weixin_login");
        idleUntil(2, null);
        JSONObject second = (JSONObject) heard.get(1);
        assertEquals("T2", second.getString("authorize_code"));
        assertEquals("UC2", second.getJSONObject("ext_info").getString("UserCode"));
    }

    @Test
    public void createRoleGoesToTheAggregatorAndTheSdkServer() throws Exception {
        AppConfig.appId = "1001";
        AppConfig.appKey = "appkey1001";
        UserManager.getInstance().saveUser("p9", "", "UC9");
        sdk.initUserInfo(activity, "p9", "UC9", "T9");
        GameRoleParams role = new GameRoleParams();
        // With report type 3, the role goes to both /agg/role/create and /sdk/role with
        // sceneId=createRole, as the assertions below require.
        role.setReportType(3);
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setServerId("s1");
        role.setServerName("S One");
        role.setRoleLevel("1");
        role.setRoleUnionName("g1");
        sdk.submitRoleInfo(activity, role);
        // heard is not used for this call, so each wait is on a request path instead, and n is
        // ignored.
        idleUntil(0, "/agg/role/create");
        idleUntil(0, "/sdk/role");
        Map<String, String> created = find("/agg/role/create");
        assertEquals("r1", created.get("role_id"));
        assertEquals("UC9", created.get("user_id"));
        // The SDK server report is encrypted with the token plus the app key set above; its
        // plaintext is checked as key=value pairs joined by &.
        String report = CipherUtil.decrypt(find("/sdk/role").get("data"), AppConfig.EncryptToken + "appkey1001");
        assertTrue(report, report.contains("sceneId=createRole&"));
        assertTrue(report, report.contains("roleId=r1&"));
    }

    @Test
    public void initUserInfoSignsTheDocumentedString() throws Exception {
        sdk.initUserInfo(activity, "p9", "UC9", "T9");
        idleUntil(0, "/agg/user/report");
        Map<String, String> report = find("/agg/user/report");
        // No IMEI here, so device_id is left out of the string and of the form.
        assertNull(report.get("device_id"));
        // Expected sign: MD5 of the fields in name order, joined as key=value with &, built from
        // the user id passed above and the metadata values.
        assertEquals(md5("channel=ch9&user_id=UC9&xx_game_id=77&xx_game_secret=sec77"), report.get("sign"));
    }

    @Test
    public void aRefusedOrderReachesThePayListenerAsAFailure() throws Exception {
        sdk.initUserInfo(activity, "p9", "UC9", "T9");
        PayParams pay = new PayParams();
        pay.setGorder("g1");
        pay.setProductID("gold_6");
        pay.setRoleID("r1");
        pay.setRoleName("hero");
        pay.setServerID("s1");
        pay.setNotifyUrl("");
        // The dispatcher refuses /agg/pay/order with ret 0, and that arrives at recorder as
        // onFailure with code 113 and the server's message.
        sdk.pay(activity, pay, recorder);
        idleUntil(1, null);
        assertEquals("113:no such product", heard.get(0));
    }

    @Test
    public void exitConfirmsOrCancelsThroughTheTipDialog() {
        final List<String> said = new ArrayList<>();
        ExitListener listener = new ExitListener() {
            @Override
            public void ExitSuccess(String s) {
                said.add("exit:" + s);
            }

            @Override
            public void fail(String s) {
                said.add("fail");
            }
        };
        Lgame.exit(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ensure confirms the exit: ExitSuccess receives exit and the dialog closes. The second
        // dialog's cancel then reports fail.
        dialog.findViewById(MResources.getId(activity, "l_dialog_tip_ensure")).performClick();
        assertFalse(dialog.isShowing());
        Lgame.exit(activity, listener);
        ShadowDialog.getLatestDialog().findViewById(MResources.getId(activity, "l_dialog_tip_cancel")).performClick();
        assertEquals("[exit:exit, fail]", said.toString());
    }
}
