/*
 * Empty base joining BaseRxFragment over presenter T with the IFunctionView contract that
 * subclasses fulfil.
 */
package com.pellerex.sulian.mvp.fragment;

import com.jamlu.framework.base.BaseRxFragment;
import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IFunctionView;

public abstract class AbstractFunctionFragment<T extends BaseRxPresenter> extends BaseRxFragment<T> implements IFunctionView{

}
