/* Stand-in for the Baidu panorama SDK's street-view view: an empty FrameLayout (no renderer here). */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing here; the Baidu SDK shows the street view at this point.
     */
    public void setPanorama(double lon, double lat) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
