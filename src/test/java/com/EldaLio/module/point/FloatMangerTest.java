/*
 * Tests the floating ball shown after login and its menu. setUp clears static singletons and
 * DialogUtil's cached dialogs, then sends a LoginDao through LSDK. The ball is then expected as
 * the last child of the activity's content view. The tests drive it with clicks, a home-key
 * CLOSE_SYSTEM_DIALOGS broadcast, PointTracker.resume and accelerometer events.
 */
package com.EldaLio.module.point;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.MResources;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatMangerTest {
    private Activity activity;

    /** Clears the singletons and DialogUtil's built-once dialogs left by other tests. */
    public static void resetStatics() throws Exception {
        // Nulls every non-primitive field through reflection; primitive fields are skipped, since
        // setting null on one throws.
        for (Field f : DialogUtil.class.getDeclaredFields()) {
            if (!f.getType().isPrimitive()) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // Each of these classes must declare a field named instance, otherwise getDeclaredField
        // throws NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{FloatManger.class, LSDK.class, FuseSDK.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        resetStatics();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before send so that the ball attaches to this test's activity.
        LSDK.getInstance().mActivity = activity;
        LSDK.getInstance().send(1001, new Gson().fromJson(
                "{\"userName\":\"tom\",\"userCode\":\"u1\",\"token\":\"t\",\"password\":\"\"}", LoginDao.class));
    }

    private View ball() {
        // The ball is taken to be the last view added to the content frame.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private void click(Dialog dialog, String id) {
        dialog.findViewById(MResources.getId(activity, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginShowsBall_tapOpensMenu_homeKeyHidesBoth_resumeShowsBall() {
        assertEquals(View.VISIBLE, ball().getVisibility());
        ball().performClick();
        assertTrue(DialogUtil.isFloatMenuDialogShowing());

        // The "homekey" reason is expected to hide both the ball and an open menu.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball().getVisibility());
        assertFalse(DialogUtil.isFloatMenuDialogShowing());

        // A plain home-key hide does not stop resume from showing the ball again.
        PointTracker.getInstance().resume();
        assertEquals(View.VISIBLE, ball().getVisibility());
    }

    @Test
    public void confirmedHideStaysHiddenOnResume_andShakeBringsBallBack() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSm = shadowOf(sm);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSm.addSensor(accelerometer);

        ball().performClick();
        // Exit in the menu, then confirm, hides the ball in a way that survives resume.
        click(ShadowDialog.getLatestDialog(), "l_float_menu_img_exit");
        click(ShadowDialog.getLatestDialog(), "l_dialog_hide_float_ensure");
        assertEquals(View.GONE, ball().getVisibility());
        PointTracker.getInstance().resume();
        assertEquals(View.GONE, ball().getVisibility());
        // While hidden this way, exactly one sensor listener is registered.
        assertEquals(1, shadowSm.getListeners().size());

        // A zero sample serves as the baseline for the next reading.
        shadowSm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).build());
        Thread.sleep(150); // the listener skips samples under 100 ms apart
        // A jump of 60 on x counts as a shake: the ball reappears and the listener is removed.
        shadowSm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{60, 0, 0}).build());
        assertEquals(View.VISIBLE, ball().getVisibility());
        assertTrue(shadowSm.getListeners().isEmpty());
    }
}
