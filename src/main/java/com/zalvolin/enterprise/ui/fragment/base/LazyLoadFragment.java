/*
 * Abstract fragment that delays loadData until its view exists and it is marked visible to the
 * user, and then runs it at most once per view. onCreateView and setUserVisibleHint both call
 * lazyLoad, which checks the isInit and isLoad flags. onDestroyView resets both flags, so a
 * recreated view loads again. Subclasses supply the layout id and loadData, and may override
 * onUnload to react when the page is hidden after loading.
 */
package com.zalvolin.enterprise.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.enterprise.utils.LogUtil;

/**
 *
 * 懒加载抽象类
 *
 */

public abstract class LazyLoadFragment extends BaseWebFragment{

    private View rootView;
    /**
     * isInit is true only while the inflated view exists, and isLoad is true once loadData has run
     * for that view.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected final String TAG = "LazyLoadFragment";

    protected abstract int getLayoutId();

    protected View getRootView(){
        return rootView;
    }

    /**
     * 加载页面
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated before isInit is set and lazyLoad runs, so loadData can use
        // getRootView.
        rootView = inflater.inflate(getLayoutId(),container,false);
        isInit = true;
        lazyLoad();
        LogUtil.info("onCreateView isInit "+isInit+" isLoad "+isLoad);
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
        isInit = false;
        isLoad = false;
        LogUtil.info("onDestroyView isInit "+isInit+" isLoad "+isLoad);
    }

    /**
     * 页面加载完后，处理加载数据事件
     */
    protected abstract void loadData();


    /**
     * 视图隐藏后懒加载处理事件
     * */
    private void lazyLoad(){
        // Three cases apply. Before the view exists, nothing happens. When visible and not yet
        // loaded, loadData runs once. When hidden after a load, onUnload runs. isLoad is not
        // cleared on hide, so showing the page again does not reload it.
        if (!isInit)
        {
        	return;
        }else if (getUserVisibleHint())
        {
        	if(isLoad)
        	{
        		return;
        	}
        	loadData();
        	// The flag is set only after loadData returns, so if loadData throws, the next call
        	// tries again.
        	isLoad = true;
        }else
        {
        	if(isLoad)
        	{
        		onUnload();
        	}
        }
    }

    /**
     *
     * 视图隐藏事件
     *
     */
    protected void onUnload(){
    }

    /**
     *
     * 视图状态切换事件
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, and in that case lazyLoad returns on
        // the isInit check.
        lazyLoad();
        LogUtil.info("setUserVisibleHint(); "+isVisibleToUser);
    }
}
