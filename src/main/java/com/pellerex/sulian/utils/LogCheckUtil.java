package com.pellerex.sulian.utils;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 打开日志文件
 */
public class LogCheckUtil {
    //需要写日志的方法名
    static final Set<String> LOG_METHODS = new HashSet<>();

    public static void initLogToFile(Context context, String[] methodNames) {
        LOG_METHODS.addAll(Arrays.asList(methodNames));
        FileUtil.logDir = new File(context.getFilesDir(), "log");
    }
}
