/*
 * Callback that DateTimePicker calls with epoch milliseconds after an in-range wheel selection.
 */
package com.pellerex.sulian.view;

public interface OnDatePickerValueChangeListener {

  /**
   * 如果改变，返回毫秒时间
   */
  void onDatePickerValueChange(long selectTime);
}
