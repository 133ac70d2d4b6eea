package com.pellerex.sulian.utils;

import android.content.Context;

import java.io.File;

/**
 * 打开日志文件：FileUtil.printLog 从此写到应用目录下的 log/log.txt
 */
public class LogCheckUtil {

    public static void initLogToFile(Context context, String[] methodNames) {
        // Only the directory is set here; log.txt is created on the first printLog.
        FileUtil.logDir = new File(context.getFilesDir(), "log");
    }
}
