package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.jamlu.framework.base.BaseRxActivity;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.factory.presenterfactory.MainPresenterFactory;
import com.pellerex.sulian.mvp.fragment.impl.AmapLocationFragmentImpl;
import com.pellerex.sulian.mvp.fragment.impl.BaiduLocationFragmentImpl;
import com.pellerex.sulian.mvp.fragment.impl.FunctionFragmentImpl;
import com.pellerex.sulian.mvp.fragment.impl.GoogleLocationFragmentImpl;
import com.pellerex.sulian.mvp.fragment.impl.MineFragmentImpl;
import com.pellerex.sulian.mvp.presenter.MainPresenter;
import com.pellerex.sulian.mvp.view.IMainView;
import com.pellerex.sulian.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：定位、功能、我的三个页面
 */
public class MainActivity extends BaseRxActivity<MainPresenter> implements IMainView {
    private ViewPager viewPager;
    private RadioGroup rgTab;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        viewPager = findViewById(R.id.view_pager);
        rgTab = findViewById(R.id.rg_tab);
    }

    @Override
    protected void initData() {
        fragments.add(createLocationFragment());
        fragments.add(new FunctionFragmentImpl());
        fragments.add(new MineFragmentImpl());
        // A limit of size - 1 (2 for three pages) keeps every page created, so switching tabs
        // never recreates the location map page.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when its fragment manager has no fragment
                // for the position yet.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's index among the group's children is the page index, so the
                // group must hold exactly the tab buttons, in page order. Switching does not
                // scroll smoothly.
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This and the tab listener call each other, but the loop stops: checking the
                // already checked button and moving to the current page both do nothing.
                rgTab.check(rgTab.getChildAt(position).getId());
            }
        });
    }

    /**
     * 按登录时选择的地图（login_type）创建定位页
     */
    private Fragment createLocationFragment() {
        // Anything but "1" or "2", including empty, gives the Baidu page. A null type would throw
        // in the switch.
        switch (AccountUtils.getMapType()) {
            case "1":
                return new AmapLocationFragmentImpl();
            case "2":
                return new GoogleLocationFragmentImpl();
            default:
                return new BaiduLocationFragmentImpl();
        }
    }
}
