/*
 * Searches applications as the user types, waiting 500 ms after the last change before querying.
 * An empty query shows the saved search-history tags and hides the results. A non-empty query
 * hides the tags, searches by name and records the keyword in history. Each search builds a new
 * presenter, stopping the previous one. Results come as groups, which showResults flattens into
 * one list for the adapter.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.SearchResultAdapter;
import com.zalvolin.enterprise.model.application.AppListBean2;
import com.zalvolin.enterprise.model.application.MyAppBean;
import com.zalvolin.enterprise.presenter.application.SearchAppPresenter2;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.MyDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SearchHistoryUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;
import com.zalvolin.enterprise.widget.XListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用搜索Activity
 */
public class SearchActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {

    @BindView(R.id.main_title_layout)
    LinearLayout mainTitleLayout;
    @BindView(R.id.et_search_main)
    EditText etSearchMain;
    @BindView(R.id.search_result_list)
    XListView searchResultList;
    @BindView(R.id.main_search_layout)
    LinearLayout mainSearchLayout;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search_history_clear)
    TextView tvSearchHistoryClear;
    @BindView(R.id.search_tag_flowlayout)
    TagFlowLayout searchTagFlowlayout;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.search_tags_layout)
    LinearLayout searchTagsLayout;


    private SearchResultAdapter searchResultAdapter;
    /**
     * Created on the first keystroke. The cancel button also uses it to drop a pending search.
     */
    private Handler delayHandler;
    /**
     * The presenter of the latest search; search stops it before replacing it.
     */
    private SearchAppPresenter2 prensenter;
    /**
     * Results flattened from all groups; rebuilt as a new list on each response.
     */
    List<AppListBean2> searchResults = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * 延迟搜索
     */
    private void scheduleSearch(final String query) {
        // Debounces typing. Removing every pending callback before posting means only the last
        // edit within 500 ms searches; typing "abc" quickly runs one search for "abc" 500 ms after
        // the "c".
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                performSearch(query);
            }
        }, 500);
    }


    /**
     * Each app is tagged with its group's index and name. Groups with a null list are skipped, so
     * groups A (two apps), B (null) and C (one app) give three items with pIds 0, 0 and 2.
     */
    private void showResults(List<MyAppBean> parents) {

        searchResults = new ArrayList<>();
        for (int i = 0; i < parents.size(); i++) {
            if (parents.get(i).getApplication_list() != null) {
                for (AppListBean2 app : parents.get(i).getApplication_list()) {
                    app.setpId(i);
                    app.setGroupTitle(parents.get(i).getName());
                    searchResults.add(app);
                }
            }
        }

        searchResultAdapter.setItems(searchResults);
        RequestUtil.toJson(searchResults);
        // The no-data page appears only for a typed keyword; an empty result while the box is
        // empty shows nothing.
        if (searchResults.size() == 0&&!TextUtils.isEmpty(etSearchMain.getText().toString())) {
            networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NO_DATA);
        }

    }

    private void initViews() {

        networkloadinglayout.setOnRetryClickListner(this);
        networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);

        //搜索界面的listview刷新，加载
        searchResultList.setPullRefreshEnable(true);
        searchResultList.setPullLoadEnable(true);
        searchResultList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                search(etSearchMain.getText().toString());
            }

            @Override
            public void onLoadMore() {
                search(etSearchMain.getText().toString());
            }
        });

        //读取搜索记录
        loadSearchHistory();

        //搜索框输入改变事件
        etSearchMain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit, including setText from a history tag, goes through the debounce.
                scheduleSearch(s.toString());

            }
        });
        // The adapter starts with the empty list; showResults later hands it each new list.
        searchResultAdapter = new SearchResultAdapter(this, searchResults);
        searchResultList.setAdapter(searchResultAdapter);

        etSearchMain.setFocusable(true);
        etSearchMain.setFocusableInTouchMode(true);
        // Focus goes to the search box when the screen opens.
        etSearchMain.requestFocus();

    }


    @Override
    public void lazyLoad() {
        // Reruns the search for whatever text is in the box, or shows history when it is empty.
        performSearch(etSearchMain.getText().toString());

    }

    private void performSearch(String query) {
        // Routes between the two modes: an empty query shows history and clears any error state,
        // and text switches to the results list.
        if (TextUtils.isEmpty(query)) {
            searchTagsLayout.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
            loadSearchHistory();
        } else {
            searchTagsLayout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            search(query);
        }
    }


    /**
     * 读取搜索记录
     */
    private void loadSearchHistory() {
        final List<String> history = SearchHistoryUtil.getHistoryList();
        // With no saved history, the tag area is hidden.
        if (history == null || history.size() == 0) {
            searchTagsLayout.setVisibility(View.GONE);
        } else {
            searchTagsLayout.setVisibility(View.VISIBLE);
            TagAdapter adapter = new TagAdapter<String>(history) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout
                            .item_search_flow_layout, searchTagFlowlayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            searchTagFlowlayout.setAdapter(adapter);

            searchTagFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Setting the text fires the TextWatcher, so tapping a tag starts a debounced
                    // search. The cursor then moves to the end of the text.
                    etSearchMain.setText(history.get(position));
                    etSearchMain.setSelection(history.get(position).length());
                    return true;

                }
            });
        }

    }


    /**
     * A new presenter is created for every search and the previous one is stopped, so an older
     * answer cannot replace newer results. A non-empty keyword searches by name, and an empty one
     * loads all apps.
     */
    private void search(String keyword) {
        TCAgent.onEvent(this, "搜索应用");
        stopPresenter(prensenter);
        prensenter = new SearchAppPresenter2(this);

        prensenter.init();
        prensenter.attachView(new HttpConnectView() {
            public void onAppsLoaded(List<MyAppBean> beans) {
                searchResultList.stopLoadMore();
                searchResultList.stopRefresh();
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
                RequestUtil.toJson(beans);
                // Load-more is turned off after any successful response; only initViews turns it
                // on.
                searchResultList.setPullLoadEnable(false);

                showResults(beans);
            }

            @Override
            public void onConnectError(String message) {
                searchResultList.stopLoadMore();
                searchResultList.stopRefresh();
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_CONNECT_ERROR);
            }

            @Override
            public void onHttpError(String data) {
                searchResultList.stopLoadMore();
                searchResultList.stopRefresh();
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_ERROR_PAGE);
            }

            @Override
            public void onSuccess(Object object) {
                onAppsLoaded((List<MyAppBean>) object);
            }
        });


        if (!TextUtils.isEmpty(keyword)) {
            prensenter.searchApps(keyword);
            // Only name searches are added to history; an empty keyword loads all apps and records
            // nothing.
            SearchHistoryUtil.addHistory(keyword);
        } else {
            prensenter.loadApps();
        }

    }

    /**
     * 取消搜索、清空历史记录
     */
    @OnClick({R.id.tv_cancel, R.id.tv_search_history_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // 取消等待中的搜索
                if (delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                }
                finish();
                break;
            case R.id.tv_search_history_clear:
                // History is cleared only after the user confirms in the dialog.
                DialogUtil.showDialog(SearchActivity.this, "确定清空历史记录？", "确定", "取消", new MyDialog.ButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        clearHistory();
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

    /**
     * 清空历史记录
     */
    private void clearHistory() {
        SearchHistoryUtil.clearHistory();
        // Reloads from the history store so that the tag area reflects the cleared history.
        loadSearchHistory();
    }
}
