/*
 * Builds the home screen: a banner carousel, a grid of home apps, and a tab pager of report pages.
 * Each part is loaded by its own presenter when the view is created. The app bar's collapsed state
 * is published through a static flag and CollapseManager, and the status style follows it while
 * the fragment is visible. An unread-message badge stays in step through MsgManager while the
 * fragment is resumed and shown. Results from the settings and all-reports screens reload the
 * matching list.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.MainAppMenuAdapter;
import com.zalvolin.enterprise.adapter.TabPagerAdapter;
import com.zalvolin.enterprise.model.application.MainAppBean;
import com.zalvolin.enterprise.model.login.BannerInfoBean;
import com.zalvolin.enterprise.presenter.application.MainAppMenuPresenter;
import com.zalvolin.enterprise.presenter.login.BannerInfoPresenter;
import com.zalvolin.enterprise.presenter.msg.MsgHandlePresenter;
import com.zalvolin.enterprise.ui.activity.main.AllSheetsActivity;
import com.zalvolin.enterprise.ui.activity.main.MainSettingActivity;
import com.zalvolin.enterprise.ui.activity.main.SearchActivity;
import com.zalvolin.enterprise.ui.activity.msg.MsgActivity;
import com.zalvolin.enterprise.ui.activity.msg.MsgManager;
import com.zalvolin.enterprise.ui.activity.msg.MsgObserver;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.ui.fragment.base.BaseFragment;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.ScreenUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.view.HttpResponseView;
import com.zalvolin.enterprise.widget.AppBarStateListener;
import com.zalvolin.enterprise.widget.CollapseManager;
import com.zalvolin.enterprise.widget.ScrollGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import okhttp3.ResponseBody;

import q.rorbin.badgeview.QBadgeView;

/**
 * 首页：轮播图、首页应用、报表标签页
 */
public class MainFragment2 extends BaseFragment implements MsgObserver, TabPagerAdapter.TabPagerListener {
    /**
     * Request codes that tell the two onActivityResult sources apart. They only need to be
     * different from each other.
     */
    private static final int REQUEST_MAIN_SETTING = 214;
    private static final int REQUEST_ALL_SHEETS = 215;

    //标题栏是否折叠，NestedScrollWebview读取
    public static boolean appBarCollapsed = false;

    @BindView(R.id.main_infiniteindicator)
    InfiniteIndicator mainInfiniteindicator;
    @BindView(R.id.et_search_main)
    EditText etSearchMain;
    @BindView(R.id.main_search_layout)
    LinearLayout mainSearchLayout;
    @BindView(R.id.img_msg_main)
    ImageView imgMsgMain;
    @BindView(R.id.main_grid_view)
    ScrollGridView mainGridView;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.iv_main_more)
    ImageView ivMainMore;
    @BindView(R.id.my_order_view_pager)
    ViewPager myOrderViewPager;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    private BannerInfoPresenter bannerInfoPresenter;
    private MainAppMenuPresenter mainAppMenuPresenter;
    /**
     * A second MainAppMenuPresenter, so report tabs and home apps each keep their own stored list
     * and attached view.
     */
    private MainAppMenuPresenter sheetMenuPresenter;
    private MsgHandlePresenter msgHandlePresenter;
    private QBadgeView msgBadgeView;

    /**
     * Starts empty so the adapter has a list before the first load. onSuccess later replaces it
     * with the server's list.
     */
    private List<MainAppBean> mainApps = new ArrayList<>();
    private MainAppMenuAdapter mainAppMenuAdapter;
    /**
     * Filled when the report tabs are built and read by createFragment, so its indexes match the
     * tab positions.
     */
    private List<String> sheetUrls = new ArrayList<>();

    /**
     * Reads the static flag, so every instance reports the same value.
     */
    public boolean isAppBarCollapsed() {
        return appBarCollapsed;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.main_app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The flag and CollapseManager are updated even while hidden. Only the style
                // change waits until the fragment is visible.
                appBarCollapsed = state == State.COLLAPSED;
                CollapseManager.getInstance().notifyStateChanged(state);
                if (isVisible()) {
                    if (appBarCollapsed) {
                        ScreenUtil.applyCollapsedStyle(getActivity());
                    } else {
                        ScreenUtil.applyExpandedStyle(getActivity());
                    }
                }
            }
        });
        mainAppMenuAdapter = new MainAppMenuAdapter(getActivity(), mainApps);
        mainGridView.setAdapter(mainAppMenuAdapter);
        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to size-1 are apps. The position one past the last, for example 8
                // with eight apps, opens the settings screen for a result.
                if (position == mainApps.size()) {
                    //全部：编辑首页应用
                    startActivityForResult(new Intent(getActivity(), MainSettingActivity.class), REQUEST_MAIN_SETTING);
                } else {
                    // Reads mainApps, which onSuccess reassigns, so clicks always match the latest
                    // list.
                    openWebPage(mainApps.get(position).getMenuName(), mainApps.get(position).getLinkAdd());
                }
            }
        });
        // The badge is bound once per view. Registering it for updates happens in onResume.
        msgBadgeView = MsgManager.getInstance().bindBadge(getActivity(), imgMsgMain);
        // The init methods create and attach both menu presenters, so they must run before the two
        // load calls below.
        loadBanners();
        initMainApps();
        initSheets();
        mainAppMenuPresenter.loadMainApps();
        sheetMenuPresenter.loadMainAppsByType();
        return view;
    }

    //轮播图
    private void loadBanners() {
        bannerInfoPresenter = new BannerInfoPresenter(getActivity());
        bannerInfoPresenter.init();
        bannerInfoPresenter.attachView(new HttpResponseView<List<BannerInfoBean>>() {
            @Override
            public void onSuccess(final List<BannerInfoBean> banners) {
                // A null list leaves the carousel unchanged and not started.
                if (banners == null) {
                    return;
                }
                List<String> urls = new ArrayList<>();
                for (BannerInfoBean banner : banners) {
                    urls.add(banner.getBanner_uri());
                }
                mainInfiniteindicator.setImageUrls(urls);
                mainInfiniteindicator.setOnPageClickListener(new InfiniteIndicator.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        // Uses the same final list whose URIs were set, so page positions line up.
                        // A banner with an empty link does nothing when tapped.
                        BannerInfoBean banner = banners.get(position);
                        if (!TextUtils.isEmpty(banner.getLink_url())) {
                            openWebPage(banner.getBanner_title(), banner.getLink_url());
                        }
                    }
                });
                // Starts scrolling only after URLs and the click listener are in place.
                mainInfiniteindicator.start();
            }

            @Override
            public void onError(String error) {
                // Banner failures are only logged, never shown to the user.
                LogUtil.warn(error);
            }
        });
        //与检查更新的app_type一致
        bannerInfoPresenter.loadBannerInfo("2");
    }

    //首页应用，每次加载共用同一个presenter
    private void initMainApps() {
        mainAppMenuPresenter = new MainAppMenuPresenter(getActivity());
        mainAppMenuPresenter.init();
        mainAppMenuPresenter.attachView(new HttpResponseView<List<MainAppBean>>() {
            @Override
            public void onSuccess(List<MainAppBean> apps) {
                // A null result becomes an empty list, so the grid and the click handler never see
                // null.
                mainApps = apps == null ? new ArrayList<MainAppBean>() : apps;
                // Both the field and the adapter get the new list, so click positions and
                // displayed items match.
                mainAppMenuAdapter.setApps(mainApps);
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    //首页报表标签页
    private void initSheets() {
        sheetMenuPresenter = new MainAppMenuPresenter(getActivity());
        sheetMenuPresenter.init();
        sheetMenuPresenter.attachView(new HttpResponseView<List<MainAppBean>>() {
            @Override
            public void onSuccess(List<MainAppBean> sheets) {
                // A null or empty report list keeps the current tabs as they are.
                if (sheets == null || sheets.isEmpty()) {
                    return;
                }
                List<String> titles = new ArrayList<>();
                // A fresh list replaces the old one, so createFragment reads URLs from the same
                // load as the titles.
                sheetUrls = new ArrayList<>();
                for (MainAppBean sheet : sheets) {
                    titles.add(sheet.getMenuName());
                    sheetUrls.add(sheet.getLinkAdd());
                }
                // Uses the child fragment manager because the pages live inside this fragment.
                TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), sheets.size(), titles, getActivity());
                adapter.setUrls(sheetUrls);
                adapter.setListener(MainFragment2.this);
                myOrderViewPager.setAdapter(adapter);
                toolbarTab.setupWithViewPager(myOrderViewPager);
                toolbarTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    @Override
    public Fragment createFragment(int position) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        // The position is the tab index, so it picks the URL at the same index in sheetUrls.
        args.putString("MERCHANT_DETAILS_PAGE", sheetUrls.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    private void openWebPage(String title, String url) {
        // Only null is rejected here. Banner clicks also filter out empty links before calling
        // this.
        if (url == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MyWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    //未读消息数
    private void fetchUnreadCount() {
        // Shows the cached count right away, then refreshes it from the server.
        MsgManager.getInstance().setUnreadCount((int) SPUtil.getValue("msg_unread_count", 0));
        // The presenter is reused across resumes. init and setView are repeated on every call.
        if (msgHandlePresenter == null) {
            msgHandlePresenter = new MsgHandlePresenter(getActivity());
        }
        msgHandlePresenter.init();
        msgHandlePresenter.setView(new HttpConnectView<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    // The body is read as a bare number. For example, "3" sets the badge to 3 and
                    // caches it for the next resume.
                    int count = Integer.parseInt(body.string());
                    MsgManager.getInstance().setUnreadCount(count);
                    SPUtil.putValue("msg_unread_count", count);
                } catch (IOException e) {
                    LogUtil.warn(e.toString());
                }
            }

            @Override
            public void onHttpError(String error) {
                LogUtil.warn(error);
            }

            @Override
            public void onConnectError(String error) {
                LogUtil.warn(error);
            }
        });
        msgHandlePresenter.loadUnreadCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result causes no reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_MAIN_SETTING) {
            // Reuses the presenter and view attached in initMainApps, so the grid refreshes in
            // place.
            mainAppMenuPresenter.loadMainApps();
        } else if (requestCode == REQUEST_ALL_SHEETS) {
            sheetMenuPresenter.loadMainAppsByType();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the carousel before unbinding, while the view is still bound.
        mainInfiniteindicator.stop();
        // The message presenter is not in this list because onPause already stops it.
        stopPresenters(bannerInfoPresenter, mainAppMenuPresenter, sheetMenuPresenter);
        // Unbinding comes last, because the calls above still use bound views.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Showing or hiding through a fragment transaction does not pause or resume the
            // fragment. These calls are forwarded so the badge observer is removed or added.
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here keeps badge updates from reaching a paused fragment.
        MsgManager.getInstance().unregisterObserver(this, msgBadgeView);
        stopPresenter(msgHandlePresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the saved page value is 0 is the observer registered and the count fetched.
        // Any other value leaves the badge inactive.
        int page = (int) SPUtil.getValue("fragment_page", 0);
        if (page == 0) {
            MsgManager.getInstance().registerObserver(this, msgBadgeView);
            fetchUnreadCount();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        //有新消息时更新未读数
        if (msgHandlePresenter != null) {
            // Refetches the count from the server instead of using the notification argument.
            // Before the first fetchUnreadCount it does nothing.
            msgHandlePresenter.loadUnreadCount();
        }
    }

    @OnClick({R.id.main_search_layout, R.id.img_msg_main, R.id.iv_main_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_search_layout:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.img_msg_main:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            case R.id.iv_main_more:
                // Opened for a result so that a confirmed change reloads the report tabs.
                startActivityForResult(new Intent(getActivity(), AllSheetsActivity.class), REQUEST_ALL_SHEETS);
                break;
            default:
                break;
        }
    }
}
