/*
 * Declares no members, so subclasses are a BaseRxFragment with presenter T that implements
 * IBaiduLocationView.
 */
package com.pellerex.sulian.mvp.fragment;

import com.jamlu.framework.base.BaseRxFragment;
import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IBaiduLocationView;

public abstract class AbstractBaiduLocationFragment<T extends BaseRxPresenter> extends BaseRxFragment<T> implements IBaiduLocationView{

}
