/*
 * Exercises the share and public-account flows started through Lgame against a MockWebServer. It
 * checks the requests they send, the dialogs they show, the intent handed to the share target and
 * the IShareCallback outcome. setUp resets statics through FloatMangerTest, points AppConfig at
 * the server, saves a user with uid u1 and starts an Activity. Each flow first fetches a reply
 * whose image field points back at /img.png on the same server, so responses are queued in request
 * order: the share or account data, then the image, then any later request. The work crosses
 * background threads and the main looper, so await polls a condition while idling the looper.
 */
package com.EldaLio.sdk;

import java.util.concurrent.TimeUnit;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.Lgame;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.point.FloatMangerTest;
import com.EldaLio.tools.crypto.CipherUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.MResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LSDKShareTest {
    private MockWebServer server;
    private Activity activity;
    /**
     * Each is set by the callback and stays null until it fires, which is what the await
     * conditions watch.
     */
    private String success, fail;
    private final IShareCallback callback = new IShareCallback() {
        @Override
        public void onSuccess(String platform) {
            success = platform;
        }

        @Override
        public void onFail(String msg) {
            fail = msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        FloatMangerTest.resetStatics();
        server = new MockWebServer();
        server.start();
        AppConfig.baseUrl = server.url("/").toString();
        AppConfig.appKey = "key1";
        UserManager.getInstance().saveUser("tom", "", "u1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Wraps a data JSON fragment in the code 0 envelope that the request layer passes to onNext as
     * success.
     */
    private static MockResponse reply(String data) {
        return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    /** The share / public-account reply pointing at /img.png, then the image reply. */
    private void enqueueImage(MockResponse image) {
        server.enqueue(reply("{\"shareId\":\"s9\",\"title\":\"T\",\"content\":\"C\",\"url\":\"http://127.0.0.1/g\",\"image\":\""
                + server.url("/img.png") + "\"}"));
        server.enqueue(image);
    }

    /**
     * A blank 2x3 ARGB PNG; because width and height differ, a decoded height of 3 later shows
     * that these exact bytes were used.
     */
    private static MockResponse png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_ARGB), "png", out);
        return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper after each sleep. It
     * then asserts the condition once more, so a timeout fails the test.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private Dialog awaitDialog(final String viewId) throws Exception {
        // Waits until the latest dialog is showing and contains the given view, so the caller's
        // click lands on the dialog the flow opened.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(MResources.getId(activity, viewId)) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The request's decrypted, decoded "data" text. */
    private static String data(RecordedRequest request) throws Exception {
        String form = request.getBody().readUtf8();
        // The regex keeps only the text after data= up to the next &. That text is URL-decoded,
        // then decrypted with the request key, then URL-decoded again because the plaintext's
        // values are encoded.
        String data = URLDecoder.decode(form.replaceAll(".*data=([^&]*).*", "$1"), "UTF-8");
        return URLDecoder.decode(CipherUtil.decrypt(data, AppConfig.EncryptToken + AppConfig.appKey), "UTF-8");
    }

    @Test
    public void qqShareSendsDownloadedImage_thenLogsAndReportsSuccess() throws Exception {
        enqueueImage(png());
        // The third reply answers the share-log request sent after the share result comes back.
        server.enqueue(reply("{}"));
        Lgame.share(activity, callback);
        awaitDialog("id_share_to_qq").findViewById(MResources.getId(activity, "id_share_to_qq")).performClick();

        final ShadowActivity shadow = shadowOf(activity);
        // Stops on either outcome, so a failure shows its message through the assertNull below
        // instead of timing out.
        await(() -> shadow.peekNextStartedActivityForResult() != null || fail != null);
        assertNull(fail, fail);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.tencent.mobileqq", intent.getPackage());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reads the attached image back through the content resolver; a height of 3 shows it is
        // the PNG served at /img.png.
        assertEquals(3, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)).getHeight());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/g"));
        assertEquals("/sdk/share", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals("/img.png", server.takeRequest(10, TimeUnit.SECONDS).getPath());

        // Even RESULT_CANCELED with no data ends in success for qq, and it triggers the shareLog
        // post checked below.
        Lgame.onActivityResult(activity, started.requestCode, Activity.RESULT_CANCELED, null);
        await(() -> success != null);
        assertEquals("qq", success);
        RecordedRequest log = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/sdk/shareLog", log.getPath());
        String sent = data(log);
        assertTrue(sent, sent.contains("shareId=s9") && sent.contains("style=qq") && sent.contains("userCode=u1"));
    }

    @Test
    public void badImageBodyReachesOnFail() throws Exception {
        // Makes Robolectric's BitmapFactory reject undecodable bytes, so the text body fails to
        // decode as an image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        enqueueImage(new MockResponse().setBody("not an image"));
        Lgame.share(activity, callback);
        awaitDialog("id_share_to_qq").findViewById(MResources.getId(activity, "id_share_to_qq")).performClick();
        await(() -> fail != null);
        assertTrue(fail, fail.startsWith("获取分享图片失败"));
        // When the image fails, no share intent is started and success stays null.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(success);
    }

    @Test
    public void publicAccountShowsImage_andSaveWritesFile() throws Exception {
        enqueueImage(png());
        Lgame.wxPublicAccount(activity);
        Dialog dialog = awaitDialog("id_dialog_public_account_img");
        ImageView image = (ImageView) dialog.findViewById(MResources.getId(activity, "id_dialog_public_account_img"));
        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        assertEquals("/sdk/publicAccount", server.takeRequest(10, TimeUnit.SECONDS).getPath());

        // Saving writes into an Lgame folder under external storage; exactly one non-empty file is
        // expected, together with the confirmation toast.
        dialog.findViewById(MResources.getId(activity, "id_dialog_public_account_save")).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Lgame").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
