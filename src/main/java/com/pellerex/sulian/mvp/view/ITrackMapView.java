package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:            记录仪地图
 */

public interface ITrackMapView extends BaseIView {

}
