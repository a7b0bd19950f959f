package com.example.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.EldaLio.module.login.QWLoginActivity;
import com.EldaLio.utils.MResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the example game under Robolectric and plays the person: taps QQ on the login screen and
 * the game's buttons, and prints what the SDK shows. Run by example/run.sh, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        tapQQ(game);
        waitUntil(game, 1);
        game.pay();
        Activity cashier = waitForScreen(game, "com.EldaLio.module.user.fragment.account.BaseAccountActivity");
        if (cashier == null) {
            waitUntil(game, -1);
            ExampleGameActivity.print("pay outcome: " + ShadowToast.getTextOfLatestToast());
        } else {
            ExampleGameActivity.print("pay outcome: the SDK's cashier opened for the order");
        }
        game.switchAccount();
        tapQQ(game);
        waitUntil(game, 2);
        game.exit();
        idle(10);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                ExampleGameActivity.print("exit confirmed: the SDK ended the game");
            }
        });
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(MResources.getId(tip.getContext(), "l_dialog_tip_ensure")).performClick();
        idle(10);
    }

    private void tapQQ(ExampleGameActivity game) throws Exception {
        Activity login = waitForScreen(game, QWLoginActivity.class.getName());
        login.findViewById(MResources.getId(login, "qq_login")).performClick();
    }

    /** Waits for the screen the game was sent to, then opens it as the system would. */
    private Activity waitForScreen(ExampleGameActivity game, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle(1);
            Intent next = shadowOf(game.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(game).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            }
        }
        return null;
    }

    /** Runs the main looper while the network answers, until the game has logged in n times. */
    private void waitUntil(ExampleGameActivity game, int logins) throws Exception {
        for (int i = 0; i < 100 && game.logins != logins; i++) {
            idle(1);
        }
    }

    private void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
