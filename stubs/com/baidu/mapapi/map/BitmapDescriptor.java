/* Stand-in for the Baidu map SDK's marker image: keeps the bitmap or resource id it was made from. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** 0 when made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
