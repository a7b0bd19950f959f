/*
 * Plays the host game's side of LWSDK: every Activity lifecycle and system callback is forwarded
 * to the SDK singleton, and onCreate starts init, which asks for login once it succeeds. Login
 * results come back through the account callback, which reads the user code and authorize code
 * from the JSON and calls enterGame. enterGame registers the user with the SDK and reports the
 * role. logins counts finished entries and is public so a driver can poll it; roleCreated makes
 * the create-role report happen once per activity instance. pay, switchAccount and exit are the
 * player's actions; each hands fixed sample data or this activity to the SDK and prints what comes
 * back.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.LWSDK;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;

import org.json.JSONObject;

/**
 * An example game: does the host's part (lifecycle and calls into LWSDK) and prints each result.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Incremented only at the end of enterGame, so it counts account callbacks whose JSON could be
     * read, not login attempts or failures.
     */
    public int logins;
    /**
     * Plain instance state, not saved in savedInstanceState, so a recreated activity starts at
     * false and sends the create-role report again.
     */
    private boolean roleCreated;

    /**
     * Every line gets the "[game] " prefix so game output can be told apart from SDK logging on
     * the same stream.
     */
    static void print(String line) {
        System.out.println("[game] " + line);
    }

    /**
     * Returns a listener that only prints, labelled by what: printer("pay") gives "pay success:
     * <result>" or "pay failure <code>: <msg>".
     */
    private LWCallBackListener printer(final String what) {
        return new LWCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                print(what + " success: " + result);
            }

            @Override
            public void onFailure(int code, String msg) {
                print(what + " failure " + code + ": " + msg);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order is initApplication, onCreate, the splash, then init; each later call gets this
        // activity rather than the Application.
        LWSDK.getInstance().initApplication(getApplication());
        LWSDK.getInstance().onCreate(this, savedInstanceState);
        LWSDK.getInstance().startSplashFragment(this, false);
        // Login is requested only inside onSuccess, so a failed init prints the failure and never
        // shows a login screen.
        LWSDK.getInstance().init(this, new LWCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                print("init success: " + result);
                // No listener here: the login result is read in the account callback set below.
                LWSDK.getInstance().login(ExampleGameActivity.this, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                print("init failure " + code + ": " + msg);
            }
        });
        // onSuccess expects a JSONObject holding an ext_info object with UserCode and a top-level
        // authorize_code.
        LWSDK.getInstance().setAccountCallBackLister(this, new LWCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                print("account callback: " + result);
                // A failed cast or missing key lands in the catch, so a malformed result is
                // printed, enterGame is skipped and logins stays unchanged.
                try {
                    JSONObject ext = ((JSONObject) result).getJSONObject("ext_info");
                    enterGame(ext.getString("UserCode"), ((JSONObject) result).getString("authorize_code"));
                } catch (Exception e) {
                    print("account callback unreadable: " + e);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                print("account callback failure " + code + ": " + msg);
            }
        });
    }

    /**
     * userId and token are the UserCode and authorize_code from the account callback; the user
     * name is fixed as "player".
     */
    private void enterGame(String userId, String token) {
        LWSDK.getInstance().initUserInfo(this, "player", userId, token);
        // The first entry sends report type 3 and then 4; every later entry sends only 4, so two
        // logins give reports 3, 4, 4.
        if (!roleCreated) {
            submitRole(3);
            roleCreated = true;
        }
        submitRole(4);
        // Counted last, so a poller sees the new value only after the SDK has the user and the
        // role reports.
        logins++;
    }

    /**
     * Sends the same sample role each time; only the report type varies, and the ids match those
     * used in pay.
     */
    private void submitRole(int type) {
        GameRoleParams role = new GameRoleParams();
        role.setReportType(type);
        role.setRoleId("role1");
        role.setRoleName("Hero");
        role.setRoleCreateTime(1700000000L);
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setRoleLevel("1");
        role.setRoleBalance(0);
        role.setRoleUnionName("none");
        role.setRoleVipLevel("0");
        LWSDK.getInstance().submitRoleInfo(this, role);
        print("submitRoleInfo type " + type + " sent");
    }

    /** The player buys a pack. */
    public void pay() {
        // The order names the same role and server as submitRole (role1, Hero, s1); the result is
        // only printed through printer("pay").
        PayParams params = new PayParams();
        params.setGorder("game-order-1");
        params.setProductID("gold_6");
        params.setProductName("60 gold");
        params.setProductDesc("60 gold");
        params.setMoney(6);
        params.setRate(10);
        params.setRoleID("role1");
        params.setRoleName("Hero");
        params.setRoleLevel("1");
        params.setServerID("s1");
        params.setServerName("Server 1");
        params.setNotifyUrl("");
        LWSDK.getInstance().pay(this, params, printer("pay"));
    }

    /** The player switches account. */
    public void switchAccount() {
        print("switchAccount");
        // No listener is passed; a new login can only reach the game through the account callback
        // from onCreate, the sole caller of enterGame.
        LWSDK.getInstance().switchAccount(this);
    }

    /** The player leaves the game. */
    public void exit() {
        print("exit");
        // The activity does not finish itself here; what happens next is left to the SDK.
        LWSDK.getInstance().exit(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first, then hands the same event and this activity
        // to the SDK.
        LWSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LWSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LWSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LWSDK.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LWSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LWSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LWSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LWSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LWSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does only what the SDK's onBackPressed does and
        // never finishes the activity here.
        LWSDK.getInstance().onBackPressed(this);
    }
}
