/*
 * Callback that receives a picked time range as a start value and an end value.
 */
package com.pellerex.sulian.view;

public interface OnTrackPickListener {
  void onPickTimeMillions(long startTime, long endTime);
}
