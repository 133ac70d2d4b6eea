/* Stand-in for the Baidu ad SDK's configuration (an ad service: nothing is served here). */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    /**
     * Does nothing here, whereas the ad SDK's init starts the SDK with the built settings.
     */
    public void init() {
    }

    public static class Builder {
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
