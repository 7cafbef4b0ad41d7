/*
 * Hosts a two-tab pager under a TabLayout. TabPagerAdapter asks this fragment for each page
 * through the createFragment listener. onHiddenChanged forwards show and hide events to onPause
 * and onResume, so BaseFragment's analytics page calls also fire when the fragment is hidden or
 * shown.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.TabPagerAdapter;
import com.zalvolin.enterprise.ui.fragment.base.BaseFragment;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.Utils;

import java.util.Arrays;

/**
 * 应用管理
 */
public class ApplicationFragment extends BaseFragment implements TabPagerAdapter.TabPagerListener {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.app_view_pager)
    ViewPager appViewPager;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    
    private TabPagerAdapter tabPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_application, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	unbinder.unbind();
    }

    private void initViews() {
        setupTabs();
    }

    private void setupTabs() {
    	// The page count of 2 matches the two titles and the two branches of createFragment.
    	tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), 2,
                Arrays.asList(getString(R.string.tab_item_my_app), getString(R.string.tab_item_app_center)), getActivity());
        // The listener is set before the adapter is attached, so it is in place when the pager
        // requests its first pages.
        tabPagerAdapter.setListener(this);
        appViewPager.setAdapter(tabPagerAdapter);
        // This runs after setAdapter, so the tabs take their titles from the adapter.
        toolbarTab.setupWithViewPager(appViewPager);
        toolbarTab.setTabMode(TabLayout.MODE_FIXED);
        Utils.setTabIndicatorWidth(toolbarTab, 30);
    }

	@Override
	public Fragment createFragment(int position) {
		// Position 0 gives MyAppFragment, and any other position gives AppCenterFragment.
		if(position==0)
		{
			return new MyAppFragment();
		}else
		{
			return new AppCenterFragment();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding or showing a fragment does not run its own pause or resume, so those are called
		// here to keep page start and page end reporting in step.
		if(hidden)
		{
			onPause();
		}else
		{
			onResume();
		}
    	LogUtil.info("applicationfragment hidden:"+hidden);
	}
}
