package com.pellerex.sulian.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pellerex.sulian.mvp.model.bean.RoutePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图上沿轨迹点平滑移动的车辆标注。
 * 在主线程上按真实时间一帧一帧地移动：相邻两点之间为一段，每段用 setTotalDuration 给的毫秒数走完，
 * 段内按时间线性插值。每走到一段的起点回调 SmoothMarkerMoveListener.move，走到最后一个点时
 * 回调 Play.complete(0) 和 SmoothFinishMoveListener.onFinishMove。
 */
public class SmoothMarker {
    // 两帧之间的间隔（毫秒）
    private static final long FRAME_TIME = 40;

    private final AMap aMap;
    // 车辆图标编号，"0"~"3" 的图标车头朝上，移动时按行驶方向转动
    private final String iconId;
    /**
     * The handler is on the main looper, so frames run on the UI thread. Pausing there takes
     * effect before the next frame, and no locking is needed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<RoutePoint> points = new ArrayList<>();
    // 每段的长度（米），大小为 points.size() - 1
    private final List<Double> eachDistance = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private Play play;
    private SmoothMarkerMoveListener moveListener;
    private SmoothFinishMoveListener finishMoveListener;

    // 每段所用的毫秒数
    private int duration = 1000;
    // 当前所在段的起点下标
    private int index = 0;
    // 在当前段里已经走了多少毫秒
    private long segmentTime = 0;
    /**
     * Time is measured between frames, so a late frame moves the marker further instead of slowing
     * playback.
     */
    private long lastFrameTime;
    private boolean moving = false;
    /**
     * This is updated every frame and is 0 after finishing or destroying.
     */
    private double remainDistance = 0;

    public interface SmoothMarkerMoveListener {
        /**
         * 开始走新的一段时回调
         *
         * @param distance 从 current 到终点还剩的距离（米）
         * @param current  这一段的起点
         * @param to       这一段的终点
         */
        void move(double distance, RoutePoint current, RoutePoint to);
    }

    public interface SmoothFinishMoveListener {
        void onFinishMove();
    }

    public SmoothMarker(AMap aMap, String iconId) {
        this.aMap = aMap;
        this.iconId = iconId;
    }

    /**
     * 车辆图标
     */
    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    /**
     * 设置要走的点，标注放到第一个点上；会停下正在进行的移动并从头开始
     */
    public void setPoints(List<RoutePoint> list, Play play) {
        // Stopping first keeps a pending frame from reading the lists while they are replaced.
        stop();
        this.play = play;
        points.clear();
        points.addAll(list);
        eachDistance.clear();
        remainDistance = 0;
        // n points give n-1 segments, so an empty or one-point list gives none.
        for (int i = 0; i < points.size() - 1; i++) {
            double distance = AMapUtils.calculateLineDistance(points.get(i).getPoint(), points.get(i + 1).getPoint());
            eachDistance.add(distance);
            remainDistance += distance;
        }
        index = 0;
        segmentTime = 0;
        // With no points, an existing marker stays where it was.
        if (points.size() == 0) {
            return;
        }
        LatLng start = points.get(0).getPoint();
        if (marker == null) {
            // The marker is created on the first non-empty list, using the descriptor set up to
            // then. The centre anchor makes rotation turn around the middle of the icon.
            marker = aMap.addMarker(new MarkerOptions().position(start).icon(descriptor)
                    .anchor(0.5f, 0.5f).zIndex(100).infoWindowEnable(false));
        } else {
            marker.setPosition(start);
        }
        // A heading needs a second point.
        if (points.size() > 1) {
            turnTo(0);
        }
    }

    /**
     * 每段所用的毫秒数，越小走得越快；移动中设置时从下一帧起生效
     */
    public void setTotalDuration(int duration) {
        // The minimum is 1 ms because the frame loop divides by duration and repeats while
        // segmentTime >= duration. With 0 it would never leave the loop.
        this.duration = Math.max(1, duration);
    }

    public void setMoveListener(SmoothMarkerMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setFinishMoveListener(SmoothFinishMoveListener finishMoveListener) {
        this.finishMoveListener = finishMoveListener;
    }

    /**
     * 从第一个点开始移动
     */
    public void startSmoothMove() {
        if (points.size() == 0) {
            return;
        }
        // stop cancels any pending frame, so two frame loops never run at once.
        stop();
        index = 0;
        segmentTime = 0;
        if (points.size() > 1) {
            remainDistance = remaining(0);
            moving = true;
            lastFrameTime = SystemClock.uptimeMillis();
            if (moveListener != null) {
                // The first segment is reported here because the frame loop reports a segment only
                // when it enters it.
                moveListener.move(remainDistance, points.get(0), points.get(1));
            }
            handler.postDelayed(frame, FRAME_TIME);
        } else {
            // A single point finishes at once and calls both callbacks.
            finish();
        }
    }

    /**
     * 暂停，标注停在当前位置
     */
    public void pauseMove() {
        stop();
    }

    /**
     * 从暂停的位置继续
     */
    public void resumeMove() {
        // Nothing happens while moving or at the last point, so after finishing only
        // startSmoothMove plays again. Called right after setPoints, it starts from point 0
        // without reporting the first segment.
        if (moving || index >= points.size() - 1) {
            return;
        }
        moving = true;
        // Resetting the time stops the paused period from counting as travel.
        lastFrameTime = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_TIME);
    }

    /**
     * 暂停在主线程上立即生效，不会有“正在暂停中”的时候
     */
    public boolean isPauseAnimationNow() {
        // This is always false, since pausing never takes time.
        return false;
    }

    /**
     * 停止移动并把标注从地图上拿掉
     */
    public void destroy() {
        stop();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        points.clear();
        eachDistance.clear();
        remainDistance = 0;
    }

    /**
     * 当前所在段的起点在 setPoints 所给列表中的下标
     */
    public int getIndex() {
        return index;
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    /**
     * 从标注当前位置到终点还剩的距离（米），走完为 0
     */
    public double getRemainDistance() {
        return remainDistance;
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!moving) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            segmentTime += now - lastFrameTime;
            lastFrameTime = now;
            // 一帧里可能走过好几段（每段的时间比一帧还短时）
            while (moving && segmentTime >= duration) {
                segmentTime -= duration;
                index++;
                // Passing the last segment means the last point is reached.
                if (index >= points.size() - 1) {
                    finish();
                    return;
                }
                turnTo(index);
                if (moveListener != null) {
                    moveListener.move(remaining(index), points.get(index), points.get(index + 1));
                }
            }
            // A move listener may have paused or destroyed the marker inside the loop.
            if (!moving) {
                return;
            }
            // fraction is in [0, 1). With duration 1000 and segmentTime 400, the marker sits 40%
            // along the segment.
            double fraction = (double) segmentTime / duration;
            LatLng from = points.get(index).getPoint();
            LatLng to = points.get(index + 1).getPoint();
            // Interpolation is linear in degrees between the two points.
            marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * fraction,
                    from.longitude + (to.longitude - from.longitude) * fraction));
            // The remainder is all later segments plus the untravelled part of this one. With
            // segments of 100 m and 50 m at fraction 0.4 of the first, that is 60 + 50 = 110 m.
            remainDistance = remaining(index + 1) + eachDistance.get(index) * (1 - fraction);
            handler.postDelayed(this, FRAME_TIME);
        }
    };

    private void stop() {
        moving = false;
        handler.removeCallbacks(frame);
    }

    private void finish() {
        stop();
        // max(0, ...) keeps index at 0 or more. finish is only reached with at least one point.
        index = Math.max(0, points.size() - 1);
        segmentTime = 0;
        remainDistance = 0;
        if (marker != null) {
            marker.setPosition(points.get(index).getPoint());
        }
        // The callbacks come after the state is reset, so they can call setPoints or
        // startSmoothMove again.
        if (play != null) {
            play.complete(0);
        }
        if (finishMoveListener != null) {
            finishMoveListener.onFinishMove();
        }
    }

    // 从第 from 个点到终点的距离
    private double remaining(int from) {
        double distance = 0;
        // A from value of eachDistance.size() or more gives 0. This runs every frame, costing one
        // pass over the remaining segments.
        for (int i = from; i < eachDistance.size(); i++) {
            distance += eachDistance.get(i);
        }
        return distance;
    }

    // 车头朝向第 segment 段的方向；高德标注的旋转角为逆时针
    private void turnTo(int segment) {
        // Other icons keep a fixed orientation.
        if (marker == null || !("0".equals(iconId) || "1".equals(iconId) || "2".equals(iconId) || "3".equals(iconId))) {
            return;
        }
        // AMap rotates counter-clockwise, hence 360 minus the heading. Adding the camera bearing
        // keeps the heading right on a rotated map. For example, heading east (90) on a north-up
        // map gives 270. The angle is set only at the start of each segment.
        marker.setRotateAngle(360 - Utils.getRotate(points.get(segment).getPoint(), points.get(segment + 1).getPoint())
                + aMap.getCameraPosition().bearing);
    }
}
