/* Stand-in for the Baidu ad SDK's novel module. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class NovelSDKConfig {
    public static void attachBaseContext(Context context, String appId, String appName) {
    }
}
