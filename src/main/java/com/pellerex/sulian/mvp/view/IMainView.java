package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:         主界面
 */

public interface IMainView extends BaseIView {

}
