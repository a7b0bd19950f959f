/*
 * Exercises the account, mobile-code and switch-account pages as real activities against a
 * MockWebServer with queued replies. setUp makes RxJava IO work run on the calling thread, points
 * AppConfig.baseUrl at the server and installs a login listener that keeps the LoginMessageInfo
 * the game would receive. Pages open by intent with the showPage and pass_text extras and are
 * driven through view ids looked up with MResources. Each click idles the main looper so replies,
 * toasts and finishes happen before the assertions. SmsInbox serves the sms authority so the
 * mobile page can read a code from an inserted message.
 */
package com.EldaLio.module.login;

import java.util.concurrent.TimeUnit;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.MResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private MockWebServer server;
    private LoginMessageInfo loggedIn;

    /** The device's SMS inbox: newest message first; an insert notifies its watchers. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Message bodies in insert order; query returns them in reverse.
         */
        private final List<String> bodies = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A single "body" column. With bodies [a, b], the loop below adds row b first, then
            // row a.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            for (int i = bodies.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{bodies.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            bodies.add(values.getAsString("body"));
            // Notifying the URI fires ContentObservers watching it, which lets the page re-query
            // and pick up the code.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Requests run on the calling thread; replies still come through the main looper.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                // The immediate scheduler executes subscriptions synchronously, so each request
                // reaches the server inside the click.
                return Schedulers.immediate();
            }
        });
        server = new MockWebServer();
        server.start();
        // RetrofitUtil.getInstance() runs while baseUrl names port 1, where nothing listens; the
        // tests still expect every request at the mock server set next.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        RetrofitUtil.getInstance();
        AppConfig.baseUrl = server.url("/").toString();
        AppConfig.appId = "1";
        AppConfig.appKey = "key";
        // Clears any activity an earlier test left on the static LSDK singleton.
        LSDK.getInstance().mActivity = null;
        LSDK.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void loginSuccess(Object info) {
                // Stays null unless a login succeeds; the refusal test relies on that.
                loggedIn = (LoginMessageInfo) info;
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Restores the real IO scheduler for other test classes.
        RxJavaHooks.reset();
    }

    /**
     * For example, reply(1, "x", "{}") gives {"code":1,"msg":"x","data":{}}; msg is inserted
     * without escaping.
     */
    private static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    /**
     * The login payload; userCode "u1" is checked both as the stored uid and as the listener's
     * userCode.
     */
    private static final String USER = "{\"userName\":\"alice\",\"userCode\":\"u1\",\"token\":\"t1\",\"password\":\"pw\"}";

    /**
     * showPage picks the page: the tests use 3 for the account page, 2 for the mobile page and 1
     * for the switch page. passText prefills the name or number field.
     */
    private static <T extends Activity> T open(Class<T> type, int page, String passText) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("showPage", page);
        intent.putExtra("pass_text", passText);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static EditText edit(Activity activity, String id) {
        return (EditText) activity.findViewById(MResources.getId(activity, id));
    }

    private static void click(Activity activity, String id) {
        activity.findViewById(MResources.getId(activity, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountLoginWithGoodCredentialsReachesTheGameAndCloses() throws Exception {
        server.enqueue(new MockResponse().setBody(reply(0, "ok", USER)));
        AccountPhoneActivity activity = open(AccountPhoneActivity.class, 3, "alice");
        assertEquals("alice", edit(activity, "l_account_login_name").getText().toString());
        edit(activity, "l_account_login_pwd").setText("pw");

        click(activity, "l_account_login_btn");

        // takeRequest waits up to 10 s and returns the request that matched the single queued
        // reply.
        assertEquals("/sdk/login", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals("alice", loggedIn.getUserName());
        // A successful login is also expected to store the user, with userCode as uid.
        assertEquals("u1", UserManager.getInstance().getUser().getUid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountLoginRefusedShowsServerMessageAndEmptyFieldSendsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody(reply(1, "密码错误", "{}")));
        AccountPhoneActivity activity = open(AccountPhoneActivity.class, 3, "alice");
        edit(activity, "l_account_login_pwd").setText("bad");

        click(activity, "l_account_login_btn");

        // A non-zero code shows the server msg as a toast and leaves the page open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(loggedIn);
        assertFalse(activity.isFinishing());

        // An empty password must be caught on the page: a local prompt is shown and the request
        // count stays at 1.
        edit(activity, "l_account_login_pwd").setText("");
        click(activity, "l_account_login_btn");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void mobileLoginAsksReadSmsFillsTheCodeFromTheInboxAndLogsIn() throws Exception {
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        // Two replies in call order: the verify request first, then codeLogin.
        server.enqueue(new MockResponse().setBody(reply(0, "ok", "{}")));
        server.enqueue(new MockResponse().setBody(reply(0, "ok", USER)));
        AccountPhoneActivity activity = open(AccountPhoneActivity.class, 2, "13800000000");
        assertEquals("13800000000", edit(activity, "l_mobile_login_num").getText().toString());

        click(activity, "l_mobile_login_get_code");
        assertEquals("/sdk/verify", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_SMS, ask.requestedPermissions[0]);
        // The player allows it; the system answers the page that asked.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        ContentValues sms = new ContentValues();
        sms.put("body", "您的验证码是 482913，5分钟内有效");
        // The insert runs SmsInbox.notifyChange, and the page's observer then reads the six-digit
        // code.
        activity.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        // Observer callbacks are posted to the main looper, so the field is only filled after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", edit(activity, "l_mobile_login_code").getText().toString());

        click(activity, "l_mobile_login_btn");
        assertEquals("/sdk/codeLogin", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals("u1", loggedIn.getUserCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingReadSmsShowsTheRationaleWhoseOkAsksAgain() {
        AccountPhoneActivity activity = open(AccountPhoneActivity.class, 2, "13800000000");
        // Enqueuing after open is enough, because the request is sent only on the click.
        server.enqueue(new MockResponse().setBody(reply(0, "ok", "{}")));
        click(activity, "l_mobile_login_get_code");
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // Denial is expected to show a rationale AlertDialog rather than fail silently.
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different request object proves the positive button asked a second time.
        assertNotSame(ask, again);
        assertEquals(Manifest.permission.READ_SMS, again.requestedPermissions[0]);
    }

    @Test
    public void switchAccountShowsCurrentAccountAndOpensBothLoginPages() {
        // Stores the current account that the switch page is expected to display.
        UserManager.getInstance().saveUser("alice", "pw", "u1");
        SwitchAccountActivity activity = open(SwitchAccountActivity.class, 1, null);
        TextView name = (TextView) activity.findViewById(MResources.getId(activity, "l_switch_account_name"));
        assertEquals("alice", name.getText().toString());

        click(activity, "l_switch_account_by_account");
        // getNextStartedActivity removes the intent it returns, so the next call sees the mobile
        // page's intent.
        Intent account = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountPhoneActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(3, account.getIntExtra("showPage", 0));
        assertEquals("alice", account.getStringExtra("pass_text"));

        click(activity, "l_switch_account_by_mobile");
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("showPage", 0));
    }

    @Test
    public void backKeyClosesTheLoginPagesAndIsSwallowedOnTheSwitchPage() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Runs for both login pages: 3 for account and 2 for mobile.
        for (int page : new int[]{3, 2}) {
            AccountPhoneActivity login = open(AccountPhoneActivity.class, page, null);
            assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertTrue("page " + page, login.isFinishing());
        }
        SwitchAccountActivity switchPage = open(SwitchAccountActivity.class, 1, null);
        // On the switch page the key is consumed without finishing, and the fragment tagged
        // loginAccountSwitch stays visible.
        assertTrue(switchPage.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(switchPage.isFinishing());
        assertTrue(switchPage.getFragmentManager().findFragmentByTag("loginAccountSwitch").isVisible());
    }
}
