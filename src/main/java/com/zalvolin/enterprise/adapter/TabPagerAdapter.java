/*
 * Pager adapter with a fixed page count and titles, whose page fragments are built by a
 * TabPagerListener. setListener must be called before the pager asks for pages, because getItem
 * calls the listener directly. When urls is set, instantiateItem casts each page within the urls
 * range to WebviewFragment and sets its URL, including fragments the FragmentManager reuses.
 * getItemPosition always returns POSITION_NONE, so notifyDataSetChanged makes the pager
 * instantiate its pages again.
 */
package com.zalvolin.enterprise.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalvolin.enterprise.ui.fragment.main.WebviewFragment;
import com.zalvolin.enterprise.utils.LogUtil;

import java.util.List;

/**
 * 标签页适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<String> titles;
    private List<String> urls;
    /**
     * Fixed at construction and not tied to the size of titles. getPageTitle reads titles by
     * position, so titles needs an entry for each of the count pages.
     */
    private final int count;
    private TabPagerListener listener;
    
    public TabPagerAdapter(FragmentManager fm, int count, List<String> titles, Context context) {
        super(fm);
        if (titles == null || titles.isEmpty()) {
            // Bad arguments throw ExceptionInInitializerError, an Error rather than an Exception,
            // so catch blocks for Exception do not handle it.
            throw new ExceptionInInitializerError("list can't be null or empty");
        }
        if (count <= 0) {
            throw new ExceptionInInitializerError("count value error");
        }
        this.count = count;
        this.titles = titles;
        this.context = context;
        
    }
    
    /**
     * Must be set before the pager requests its first page.
     */
    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }
    
    /**
     * May be set after construction. It only affects later instantiateItem calls.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
    
    @Override
    public int getCount() {
        return count;
    }
    
    @Override
    public Fragment getItem(int position) {
        LogUtil.info("getItem position " + position);
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position, so the listener runs once per page until that fragment is removed.
        return listener.createFragment(position);
    }
    
    // 返回 POSITION_NONE, 刷新时重建页面
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so the pager instantiates each page again after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.info("instantiateItem position " + position);
        // Example: with count 3 and two URLs, pages 0 and 1 get URLs and page 2 keeps its default.
        // Within the urls range the fragment must be a WebviewFragment, or the cast throws.
        if (urls == null || urls.size() <= position) {
            return super.instantiateItem(container, position);
        } else {
            WebviewFragment fragment = (WebviewFragment) super.instantiateItem(container, position);
            fragment.setPageUrl(urls.get(position));
            return fragment;
        }
    }
    
    // 按位置创建页面 Fragment
    public interface TabPagerListener {
        /**
         * Receives a page index from 0 to count minus 1 and returns a new fragment for that page.
         */
        Fragment createFragment(int position);
    }
    
}
