/*
 * Tests payment through Lgame.payment, PayData, the FuseSDK fusion path and the cashier activity,
 * against a MockWebServer with per-test queued replies. The fusion tests inspect the DBManager
 * order table: a paid recharge is stored while its callback request is pending and removed once
 * the server answers paid, while an unpaid recharge leaves the table empty. await and take
 * alternate short waits with main-looper idling, because replies arrive on network threads but
 * listeners, toasts and dialogs run on the main looper. setUp clears singletons through
 * FloatMangerTest.resetStatics and saves user u1, so no test inherits an SDK instance from
 * another.
 */
package com.EldaLio.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.module.point.FloatMangerTest;
import com.EldaLio.remote.bean.PayTypeDao;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DBManager;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.WebDialog;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * %s takes the orderId. The channel and fusePay block route the order down the fusion recharge
     * path.
     */
    private static final String FUSION_ORDER = "{\"orderId\":\"%s\",\"amount\":\"6.00\",\"serverId\":\"1\","
            + "\"channel\":\"YSDK\",\"productName\":\"60元宝\",\"fusePay\":{\"ratio\":\"10\"}}";
    private MockWebServer server;
    private Activity activity;
    /**
     * Set only by paySuccess; stays null until the cashier's order check reports paid.
     */
    private String paid;

    @Before
    public void setUp() throws Exception {
        FloatMangerTest.resetStatics();
        // Every test starts with an unpaid recharge answer; only the paid test switches it on.
        YSDKApi.setNextRechargePaid(false);
        server = new MockWebServer();
        server.start();
        AppConfig.baseUrl = server.url("/").toString();
        AppConfig.appKey = "key1";
        // Saves the user whose code "u1" appears in the stored rows and the uid=u1 callback field.
        UserManager.getInstance().saveUser("tom", "", "u1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse reply(String data) {
        return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    /**
     * Polls up to 500 times, 10 ms apart with main-looper idling, so about 5 s; the final
     * assertTrue fails when the condition never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The next request; the main looper runs meanwhile (dialogs post their dismiss listeners). */
    private RecordedRequest take() throws Exception {
        // Returns null if no request arrives within about 500 rounds of idling plus a 10 ms wait.
        RecordedRequest request = null;
        for (int i = 0; i < 500 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.takeRequest(10, TimeUnit.MILLISECONDS);
        }
        return request;
    }

    private void pay() {
        PaymentInfo info = new PaymentInfo();
        info.setBillNo("b1");
        info.setServerId("1");
        Lgame.payment(activity, info);
    }

    private List<PayInfo> stored() {
        return new DBManager(activity).queryPayInfo();
    }

    @Test
    public void payDataMadeWithoutAContextPlacesTheOrder() throws Exception {
        server.enqueue(reply("{\"orderId\":\"o5\",\"channel\":\"LGAME\"}"));
        PaymentInfo info = new PaymentInfo();
        info.setBillNo("b5");
        // A PayData built without a context still places the order once pay is given the activity.
        new PayData().pay(activity, info);
        assertEquals("/sdk/order", take().getPath());
    }

    @Test
    public void fusionOrder_unpaidAnswerDeletesStoredOrder() throws Exception {
        // init with a null listener, enough to route payments through the fusion path.
        FuseSDK.getInstance().init(activity, null);
        server.enqueue(reply(String.format(FUSION_ORDER, "o1")));
        pay();
        await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/sdk/order", take().getPath());
        assertTrue(stored().isEmpty());
        // Only the order request was sent; an unpaid recharge sends no callback.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void fusionOrder_paidAnswerStoresOrder_postsCallback_thenDeletes() throws Exception {
        FuseSDK.getInstance().init(activity, null);
        YSDKApi.setNextRechargePaid(true);
        server.enqueue(reply(String.format(FUSION_ORDER, "o2")));
        pay();
        // The callback request waits for its reply, so the stored order can be seen here.
        await(() -> server.getRequestCount() == 2);
        List<PayInfo> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("o2", rows.get(0).getOrderId());
        assertEquals("u1", rows.get(0).getUserCode());
        // Drains the order request so that the next take returns the callback.
        take();
        RecordedRequest callback = take();
        assertEquals("/sdk/ysdkCallback", callback.getPath());
        assertTrue(callback.getBody().readUtf8().contains("uid=u1"));

        // The reply releases the waiting callback; answering paid is what deletes the stored row.
        server.enqueue(reply("{\"orderId\":\"o2\",\"paid\":true}"));
        await(() -> stored().isEmpty());
    }

    @Test
    public void secondFusionPaymentWhileOneRuns_showsTip() throws Exception {
        FuseSDK.getInstance().init(activity, null);
        server.enqueue(reply(String.format(FUSION_ORDER, "o1")));
        server.enqueue(reply(String.format(FUSION_ORDER, "o2")));
        pay();
        pay();
        // Both order replies must wait on the main looper before the first recharge can answer.
        while (server.getRequestCount() < 2) {
            Thread.sleep(10);
        }
        Thread.sleep(1000);
        final int message = MResources.getId(activity, "l_dialog_tip_message");
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = (TextView) d.findViewById(message);
                // The tip is found by its text prefix among every dialog shown, not only the
                // latest.
                if (d.isShowing() && text != null && text.getText().toString().startsWith("上一笔充值还在进行中")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void reDoYSDKCallback_resendsOnlyTheLoggedInUsersStoredOrders() throws Exception {
        FuseSDK fuse = FuseSDK.getInstance();
        fuse.init(activity, null);
        fuse.onCreate(activity);
        server.enqueue(reply("{\"userName\":\"tom\",\"userCode\":\"u1\",\"token\":\"t1\",\"password\":\"\"}"));
        // Logs in as u1, so reDoYSDKCallback has a current user to filter by.
        fuse.login(activity, 0);
        assertEquals("/sdk/fuseLogin", take().getPath());
        DBManager db = new DBManager(activity);
        // One stored order for u1 (o7) and one for another user (o8).
        for (String[] row : new String[][]{{"u1", "o7"}, {"u2", "o8"}}) {
            PayInfo info = new PayInfo();
            info.setUserCode(row[0]);
            info.setOrderId(row[1]);
            db.insert(info);
        }
        server.enqueue(reply("{\"orderId\":\"o7\",\"paid\":true}"));
        fuse.reDoYSDKCallback();
        RecordedRequest callback = take();
        assertEquals("/sdk/ysdkCallback", callback.getPath());
        assertTrue(callback.getBody().readUtf8().contains("uid=u1"));
        // Only o7 is resent and deleted; o8, which belongs to u2, stays.
        await(() -> stored().size() == 1 && "o8".equals(stored().get(0).getOrderId()));
        // Two requests: the fuse login plus a single callback.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void cashierListsTypes_selects_andReportsPaidOnlyWhenOrderCheckSaysPaid() throws Exception {
        Lgame.setPaymentCallback(new IPaymentCallback() {
            @Override
            public void paySuccess(String s) {
                paid = s;
            }
        });
        // Four pay types with the first selected; the channel routes this order to the cashier
        // page.
        server.enqueue(reply("{\"orderId\":\"o3\",\"amount\":\"6.00\",\"channel\":\"KY\",\"productName\":\"60元宝\","
                + "\"payTypes\":[{\"id\":1,\"value\":\"支付宝\",\"select\":true},{\"id\":2,\"value\":\"微信\"},"
                + "{\"id\":3,\"value\":\"银联\"},{\"id\":4,\"value\":\"备用\"}]}"));
        pay();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("showingType", 0));
        // The started activity is built from its intent directly, since the shadow only records
        // the intent.
        final BaseAccountActivity cashier = Robolectric.buildActivity(BaseAccountActivity.class, intent).setup().get();

        ListView list = (ListView) cashier.findViewById(MResources.getId(cashier, "l_pay_types"));
        // Creates the list's child views so getChildAt and item clicks work.
        shadowOf(list).populateItems();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("备用", ((TextView) list.getChildAt(3).findViewById(MResources.getId(cashier, "title"))).getText().toString());
        // Clicking index 1 moves the selection there and clears index 0.
        shadowOf(list).performItemClick(1);
        assertTrue(((PayTypeDao) list.getAdapter().getItem(1)).isSelect());
        assertFalse(((PayTypeDao) list.getAdapter().getItem(0)).isSelect());

        // Drains the order request before the two payment rounds.
        take();
        // The first round checks an unpaid answer that keeps the page open; the second checks a
        // paid one.
        for (final boolean done : new boolean[]{false, true}) {
            server.enqueue(reply("{\"url\":\"http://127.0.0.1/pay\"}"));
            server.enqueue(reply("{\"orderId\":\"o3\",\"paid\":" + done + "}"));
            // Cleared so the unpaid round waits for a fresh toast.
            ShadowToast.reset();
            cashier.findViewById(MResources.getId(cashier, "l_pay_button")).performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof WebDialog && ShadowDialog.getLatestDialog().isShowing());
            // Closing the payment WebDialog triggers the order check.
            ShadowDialog.getLatestDialog().findViewById(MResources.getId(cashier, "l_dialog_web_close")).performClick();
            // The type selected at index 1 leads to this pay path.
            assertEquals("/sdk/pay/wechat", take().getPath());
            assertEquals("/sdk/checkOrder", take().getPath());
            if (!done) {
                await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(cashier.isFinishing());
                assertNull(paid);
            }
        }
        // After the paid check, the cashier finishes and paySuccess receives the order id.
        await(cashier::isFinishing);
        assertEquals("o3", paid);
    }
}
