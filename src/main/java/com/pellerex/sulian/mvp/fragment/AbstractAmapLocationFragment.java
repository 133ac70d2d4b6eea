/*
 * Adds no members: it ties BaseRxFragment's presenter type T to a fragment that implements
 * IAmapLocationView.
 */
package com.pellerex.sulian.mvp.fragment;

import com.jamlu.framework.base.BaseRxFragment;
import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IAmapLocationView;

public abstract class AbstractAmapLocationFragment<T extends BaseRxPresenter> extends BaseRxFragment<T> implements IAmapLocationView {

}
