package com.pellerex.sulian.utils;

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
        if (logDir == null) {
            return;
        }
        logDir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(logDir, "log.txt"), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
