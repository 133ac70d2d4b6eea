/* Stand-in for the Baidu map SDK's tapped point of interest (type only; the renderer never reports one). */
package com.baidu.mapapi.map;

public final class MapPoi {
}
