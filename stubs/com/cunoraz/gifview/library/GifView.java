/*
 * Replacement for cunoraz's GifView (not served here), with the members RecordAdapter calls: a view
 * that plays or pauses its animation. It shows its background as one still frame, so the layout's
 * drawable is the art; a paused view keeps it hidden.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
    private boolean paused;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        paused = false;
        invalidate();
    }

    public void pause() {
        paused = true;
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!paused) {
            super.draw(canvas);
        }
    }
}
