/*
 * Empty base pairing BaseRxFragment over presenter T with IMineView, whose methods concrete
 * subclasses supply.
 */
package com.pellerex.sulian.mvp.fragment;

import com.jamlu.framework.base.BaseRxFragment;
import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IMineView;

public abstract class AbstractMineFragment<T extends BaseRxPresenter> extends BaseRxFragment<T> implements IMineView {

}
