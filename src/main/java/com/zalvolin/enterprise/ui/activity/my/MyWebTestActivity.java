/*
 * Shows four tabs over a ViewPager, where each page is a WebviewFragmentTest made for its
 * position. setupTabs builds a TabPagerAdapter with four tab titles read from string resources and
 * registers this activity as its listener, so the adapter calls createFragment whenever it needs a
 * page. The TabLayout then follows the pager. onCreate must bind the views before setupTabs,
 * because the tab and pager fields are null until then.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.TabPagerAdapter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.fragment.main.WebviewFragmentTest;
import com.zalvolin.enterprise.utils.Utils;

import java.util.Arrays;

public class MyWebTestActivity extends BaseActivity implements TabPagerAdapter.TabPagerListener {


    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.iv_main_more)
    ImageView ivMainMore;
    @BindView(R.id.my_order_view_pager)
    ViewPager myOrderViewPager;


    private TabPagerAdapter adapter;

    private void setupTabs() {
        Integer titles[] = new Integer[]{R.string.tab_item_1, R.string.tab_item_2, R.string.tab_item_3, R.string.tab_item_4};
        adapter = new TabPagerAdapter(getSupportFragmentManager(),
                titles.length, Arrays.asList(getString(titles[0]), getString(titles[1]), getString(titles[2]),getString(titles[3])),this);
        adapter.setListener(this);

        myOrderViewPager.setAdapter(adapter);
        // This is called after the adapter is set, so the TabLayout builds its tabs from the
        // adapter's titles.
        toolbarTab.setupWithViewPager(myOrderViewPager);

        // Fixed mode gives the four tabs equal width, with no scrolling.
        toolbarTab.setTabMode(TabLayout.MODE_FIXED);
        Utils.setIndicator(toolbarTab, 10);

    }

    @Override
    public Fragment createFragment(int position) {
        return WebviewFragmentTest.newInstance(position);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        ButterKnife.bind(this);
        setupTabs();
    }
}
