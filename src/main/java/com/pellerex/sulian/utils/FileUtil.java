package com.pellerex.sulian.utils;

import android.content.Context;

import com.pellerex.sulian.base.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {
    //日志文件所在目录，由 LogCheckUtil.initLogToFile 设置
    static File logDir;

    /**
     * 追加一行到日志文件，未设置日志目录时不写
     */
    public static synchronized void printLog(String line) {
        // Until LogCheckUtil.initLogToFile has run, lines are dropped without error.
        if (logDir == null) {
            return;
        }
        // mkdirs runs on every call in case the directory was removed. The method is synchronized
        // so lines from different threads do not interleave.
        logDir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(logDir, "log.txt"), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音文件：应用录音目录下的该名文件，SD 卡挂载时在卡上的应用目录，否则在应用内部目录
     */
    public File isJudgeSD(String name) {
        // This creates the record directory but not the file itself.
        File dir = new File(createFileName("/record/"));
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * 应用目录下的相对路径：SD 卡挂载时在卡上的应用目录，否则在应用内部目录
     */
    public static String createFileName(String relativeDir) {
        Context context = MyApplication.getInstance();
        File root = context.getExternalFilesDir(null);   // null when no SD card is mounted
        // relativeDir is appended as it is, so it must start with '/'.
        return (root != null ? root : context.getFilesDir()).getAbsolutePath() + relativeDir;
    }
}
