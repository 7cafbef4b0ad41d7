/*
 * Fragment that lists all apps, grouped, in a pull-to-refresh list, and manages a search history
 * shown as tags. loadApps creates a fresh SearchAppPresenter2 for each request, and its callbacks
 * either flatten the returned groups into the adapter or show an error state. The fragment
 * registers with MsgManager on view creation and unregisters on destroy. A message only sets
 * needRefresh, and the reload happens on the next onResume.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.SearchResultAdapter;
import com.zalvolin.enterprise.model.application.AppListBean2;
import com.zalvolin.enterprise.model.application.MyAppBean;
import com.zalvolin.enterprise.presenter.application.SearchAppPresenter2;
import com.zalvolin.enterprise.ui.activity.main.SearchActivity;
import com.zalvolin.enterprise.ui.activity.msg.MsgManager;
import com.zalvolin.enterprise.ui.activity.msg.MsgObserver;
import com.zalvolin.enterprise.ui.fragment.base.BaseFragment;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.SearchHistoryUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;
import com.zalvolin.enterprise.widget.XListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import q.rorbin.badgeview.QBadgeView;

/**
 * 应用全部的fragment
 */

public class AppCenterFragment extends BaseFragment implements MsgObserver,NetworkLoadingLayout.OnRetryClickListner {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.main_search_layout)
    TextView mainSearchLayout;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.main_title_layout)
    LinearLayout mainTitleLayout;
    @BindView(R.id.search_tag_flowlayout)
    TagFlowLayout searchTagFlowlayout;
    @BindView(R.id.search_tags_layout)
    LinearLayout searchTagsLayout;
    @BindView(R.id.search_result_list)
    XListView searchResultList;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;

    private SearchResultAdapter searchResultAdapter;
    /**
     * Holds only the presenter for the latest request, because loadApps stops the previous one
     * before replacing it.
     */
    private SearchAppPresenter2 presenter;
    /**
     * The same instance is passed to registerObserver and unregisterObserver, so it must not be
     * replaced between them.
     */
    QBadgeView badgeView;
    /**
     * refreshAppList replaces this list with a new one and hands it to the adapter. The adapter
     * starts with the empty initial list.
     */
    List<AppListBean2> appList = new ArrayList<>();
    /**
     * Set by update() and cleared by onResume after one reload, so several messages while paused
     * cause only one reload.
     */
    boolean needRefresh = false;
    
	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_center, container, false);
        // Views must be bound before initViews, because initViews configures them and starts the
        // first load.
        unbinder = ButterKnife.bind(this, view);
        badgeView = new QBadgeView(getActivity());
        // Registered for every created view and removed in onDestroyView with the same badgeView.
        MsgManager.getInstance().registerObserver(this,badgeView);
        initViews();
        return view;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// The presenter's callbacks write to the bound views, which unbind sets to null. For that
    	// reason it is stopped in the same teardown.
    	stopPresenter(presenter);
    	unbinder.unbind();
    	MsgManager.getInstance().unregisterObserver(this,badgeView);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The stored page index is read only for the log line.
    	int page = (int)SPUtil.getValue("fragment_page",0);
    	if(needRefresh)
    	{
        	lazyLoad();
        	needRefresh = false;
    	}
    	LogUtil.info("AppCenterfragment onResume isVisible "+isVisible()+" page "+page);
    }
    
    /**
     * Flattens the groups into one list: each app gets its group index as pId and the group name
     * as title. For example, groups A with 2 apps, B with a null list and C with 1 app give 3 rows
     * with pIds 0, 0, 2. groups must not be null.
     */
    private void refreshAppList(List<MyAppBean> groups)
    {
    	appList = new ArrayList<>();
    	for(int j=0;j<groups.size();j++)
    	{
    		if(groups.get(j).getApplication_list()!=null)
    		{
        		for(AppListBean2 bean:groups.get(j).getApplication_list())
        		{
        			bean.setpId(j);
        			bean.setGroupTitle(groups.get(j).getName());
        			appList.add(bean);
        		}
    		}
    	}
    	searchResultAdapter.setItems(appList);
    	RequestUtil.toJson(appList);
        // Only the empty case changes the state here. For a non-empty result the caller has
        // already set the NONE state.
        if(appList.size()==0)
        {
        	networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NO_DATA);
        }
    }

    private void initViews() {
        // Retry clicks from the loading layout come back to this fragment as OnRetryClickListner.
        networkloadinglayout.setOnRetryClickListner(this);
        networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
        searchResultList.setPullRefreshEnable(true);
        searchResultList.setPullLoadEnable(true);
        searchResultList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads the full list and ignores any earlier search
                // keyword.
                loadApps(null);
            }

            @Override
            public void onLoadMore() {

            }
        });
        searchResultAdapter = new SearchResultAdapter(getActivity(), appList);
        searchResultList.setAdapter(searchResultAdapter);
        // The first load starts as soon as the views are set up, before any visibility check.
        loadApps(null);
    }

    /**
     * An empty or null keyword switches back to the history tags and makes no request. Any other
     * keyword hides the tags and runs a search. showSearchHistory can hide the tag area again when
     * there is no history.
     */
    final void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            searchTagsLayout.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
            showSearchHistory();
        } else {
            searchTagsLayout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            loadApps(keyword);

        }
    }

    private void showSearchHistory() {
        // A null or empty history hides the whole tag area.
        List<String> list = SearchHistoryUtil.getHistoryList();
        if (list != null && list.size() != 0) {
            searchTagsLayout.setVisibility(View.VISIBLE);
            TagAdapter<String> adapter = new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The tag is inflated against the flow layout for its layout params but is not
                    // attached, because TagFlowLayout adds the returned view itself.
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_search_flow_layout, searchTagFlowlayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            searchTagFlowlayout.setAdapter(adapter);

            searchTagFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });
        } else {
            searchTagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses a new presenter for each call and stops the previous one. Success and failure stop the
     * refresh indicators; success also turns off load more and rebuilds the list.
     */
    private void loadApps(String keyword) {

        // Stopping the previous presenter first means only one presenter is held at a time.
        stopPresenter(presenter);
        presenter = new SearchAppPresenter2(getActivity());
        presenter.init();
        presenter.attachView(new HttpConnectView() {
			// This is not an override. Only onSuccess calls it, after casting the result.
			public void onAppsLoaded(List<MyAppBean> list) 
			{
				searchResultList.stopRefresh();
	            searchResultList.stopLoadMore();
	            searchResultList.setVisibility(View.VISIBLE);
	            networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
	            RequestUtil.toJson(list);
	            // Pull-to-load stays off after the first success, because nothing here turns it
	            // back on.
	            searchResultList.setPullLoadEnable(false);
	            refreshAppList(list);
			}
			
			@Override
			public void onSuccess(Object t) 
	        {
				// This is an unchecked cast: a result that is not a List fails with
				// ClassCastException.
				onAppsLoaded((List<MyAppBean>)t);
	        }

	        @Override
	        public void onConnectError(String msg) {
	            searchResultList.stopRefresh();
	            searchResultList.stopLoadMore();
	            // A connection error and an HTTP error show different states. Neither changes the
	            // list's visibility.
	            networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_CONNECT_ERROR);
	        }

	        @Override
	        public void onHttpError(String msg) {
	            searchResultList.stopRefresh();
	            searchResultList.stopLoadMore();
	            networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_ERROR_PAGE);
	        }
	    });
        // Searching adds the keyword to history as soon as the request is sent, whether it later
        // succeeds or not.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.searchApps(keyword);
            SearchHistoryUtil.addHistory(keyword);
        } else {
            presenter.loadApps();
        }
    }

    @OnClick({R.id.main_search_layout, R.id.tv_cancel, R.id.tv_search_history_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        
            case R.id.main_search_layout:
                // Tapping the search bar opens SearchActivity instead of searching inside this
                // fragment.
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_cancel:
                break;
            case R.id.tv_search_history_clear:
                
            	// The history is cleared only when the positive button is pressed. Both buttons
            	// close the dialog.
            	DialogUtil.showDialog(getActivity(), "确定清空历史记录？","确定", "取消", new MyDialog.ButtonClickListener() {
					
					@Override
					public void onPositiveClick() {
                        clearSearchHistory();
                        DialogUtil.dismissDialog();
					}
					
					@Override
					public void onNegativeClick() {
                        DialogUtil.dismissDialog();
					}
				});
                break;
        }
    }

    private void clearSearchHistory() {
        SearchHistoryUtil.clearHistory();
        // Re-reads the history so the tag area matches the cleared store.
        showSearchHistory();
    }

	@Override
	public void lazyLoad() 
	{
		// Always reloads the full list. onResume calls it when needRefresh is set.
		loadApps(null);
	}

	@Override
	public void update(Observable o, Object arg) 
	{
		// Only sets the flag. The reload waits for the next onResume.
		needRefresh=true;
		LogUtil.info("myAppfragment update");
	}

    /**
     * Both fields must be set before run, because run calls search on the fragment with the
     * keyword.
     */
    static class SearchRunnable implements Runnable {
        String keyword;
        AppCenterFragment fragment;

        @Override
        public void run() {
            this.fragment.search(this.keyword);
        }
    }
}
