/* Stand-in for the Baidu ad SDK's title bar colours of its landing page. */
package com.baidu.mobads.sdk.api;

public enum ActionBarColorTheme {
    ACTION_BAR_BLUE_THEME
}
