/* Stand-in for the Amap search SDK's route planner: the real-time trace screen makes one and detaches it. */
package com.amap.api.services.route;

import android.content.Context;

public class RouteSearch {
    public RouteSearch(Context context) {
    }

    /** No route is ever asked for, so the listener is never called. */
    public void setRouteSearchListener(OnRouteSearchListener listener) {
    }

    public interface OnRouteSearchListener {
    }
}
