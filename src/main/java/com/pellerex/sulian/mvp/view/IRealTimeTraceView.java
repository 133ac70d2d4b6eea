package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:            历史轨迹
 */

public interface IRealTimeTraceView extends BaseIView {

}
