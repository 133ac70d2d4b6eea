/* Stand-in for the Baidu ad SDK's landing page screen: no ad opens it, so its title bar colour goes nowhere. */
package com.baidu.mobads.sdk.api;

public class AppActivity {
    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
    }
}
