package com.pellerex.sulian.utils;

/**
 * 轨迹播放的回调：SmoothMarker 播放到最后一个点时调用 complete(0)。
 */
public interface Play {
    /**
     * @param action 0 表示播放完成
     */
    void complete(int action);
}
