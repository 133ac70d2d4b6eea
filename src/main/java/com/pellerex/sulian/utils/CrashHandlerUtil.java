package com.pellerex.sulian.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃日志：未捕获的异常写入文件后交给系统原来的处理
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {
    private static final CrashHandlerUtil INSTANCE = new CrashHandlerUtil();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File crashDir;

    public static CrashHandlerUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        // This check stops a second init from saving this handler as the previous one, which would
        // make a crash call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // crash.txt is appended to, so it keeps every crash. A write failure is only printed, so
        // the previous handler still runs.
        crashDir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(crashDir, "crash.txt"), true))) {
            writer.println(DateUtils.getTodayDateTime() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Handing the crash on lets the system end the process as usual.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
