/*
 * A singleton default handler for uncaught exceptions. init installs it once and keeps whatever
 * handler was there before. Each crash appends its stack trace to a log file under external
 * storage, then passes the crash on to that saved handler.
 */
package com.EldaLio.crash;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to <external storage>/Lgame/crash_log_file_name.log (the file
 * InitData uploads on the next init), then hands it on to the previous default handler.
 */
public class LCrashHandler implements Thread.UncaughtExceptionHandler {
    private static LCrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized LCrashHandler getInstance() {
        if (instance == null) {
            instance = new LCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Without this check a second init would save this handler as its own predecessor, and a
        // crash would then recurse forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lgame");
            dir.mkdirs();
            // true opens the file to append, so traces from several crashes build up in one file.
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_log_file_name.log"), true));
            try {
                throwable.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
