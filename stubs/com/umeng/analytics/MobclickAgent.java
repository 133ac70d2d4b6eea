/* Stand-in for the Umeng analytics SDK's page statistics (an analytics service): nothing is collected. */
package com.umeng.analytics;

public class MobclickAgent {
    public static void setPageCollectionMode(PageMode mode) {
    }

    public enum PageMode {
        AUTO
    }
}
