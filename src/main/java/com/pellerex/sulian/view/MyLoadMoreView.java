/*
 * Tells the adapter library's load-more support which layout to inflate as the list footer, and
 * which child ids show the loading, failed and end states.
 */
package com.pellerex.sulian.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.pellerex.sulian.R;

public class MyLoadMoreView extends LoadMoreView {
  @Override
  public int getLayoutId() {
    return R.layout.layout_loadmore;
  }

  @Override
  protected int getLoadingViewId() {
    return R.id.loading;
  }

  @Override
  protected int getLoadFailViewId() {
    return R.id.fail;
  }

  @Override
  protected int getLoadEndViewId() {
    return R.id.nomore;
  }
}
