/* Stand-in for the Amap search SDK's result codes: only the success code that callers compare. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
