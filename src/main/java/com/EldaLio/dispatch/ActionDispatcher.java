package com.EldaLio.dispatch;

import com.EldaLio.module.point.FloatManger;

/**
 * Hands SDK-wide actions to the part that handles them.
 */
public class ActionDispatcher {
    /** Sent by ShakeSensorEventListener: a shake brings the hidden float ball back. */
    public static final int ACTION_SHAKE = 7;

    private static ActionDispatcher instance;

    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public void dispatch(int action) {
        if (action == ACTION_SHAKE) {
            FloatManger.getInstance().showAfterShake();
        }
    }
}
