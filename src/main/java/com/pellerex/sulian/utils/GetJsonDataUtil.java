package com.pellerex.sulian.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 下的 JSON 文件（省市区数据 province.json）为字符串；读不到时返回已读的部分。
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks and the lines are joined with nothing between them. A
                // file that is missing gives an empty string.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
