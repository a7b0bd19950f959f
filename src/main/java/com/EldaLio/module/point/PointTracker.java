package com.EldaLio.module.point;

/**
 * Called from the login screens' onResume: brings back the float ball the system keys hid.
 */
public class PointTracker {
    private static PointTracker instance;

    public static synchronized PointTracker getInstance() {
        if (instance == null) {
            instance = new PointTracker();
        }
        return instance;
    }

    public void resume() {
        FloatManger.getInstance().resumeFloatingView();
    }
}
