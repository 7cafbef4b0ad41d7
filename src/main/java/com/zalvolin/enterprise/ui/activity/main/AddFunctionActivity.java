/*
 * Lets the user add apps to the home menu. loadMainMenus fills selectedApps with the current home
 * menus, taken from the ACache entry "main_app_menus" or from the server. loadAllApps shows every
 * app in a FunctionListAdapter, which reports taps back through onAppAdd. Added apps go to the end
 * of selectedApps and set dirty, so pressing back offers to save. saveMenus sends the whole list
 * with positions as order numbers, drops the cached home menus and returns the list to the caller
 * as the "main_menus" extra. selectedApps must exist before either load reports back, so initView
 * loads the home menus first.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.FunctionListAdapter;
import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.model.application.EditAppBean;
import com.zalvolin.enterprise.model.application.MainAppBean;
import com.zalvolin.enterprise.presenter.application.AllAppMenuPresenter;
import com.zalvolin.enterprise.presenter.application.EditAppMenuPresenter;
import com.zalvolin.enterprise.presenter.application.MainAppMenuPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.ACache;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.view.HttpResponseView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * <Pre>
 * 增加功能模块
 */

public class AddFunctionActivity extends BaseActivity implements FunctionListAdapter.OnItemAddListener,
        NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.add_dealing_listview)
    ListView addDealingListview;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    /**
     * Holds this activity and is handed to each new FunctionListAdapter, so taps on an app come
     * back to onAppAdd.
     */
    private FunctionListAdapter.OnItemAddListener itemAddListener;
    /**
     * Home menus in their current order, followed by added apps. Each entry's position becomes its
     * order number when saved, and the same list is returned to the caller.
     */
    private List<AllAppBean> selectedApps;
    /**
     * Null until the home menus arrive from the cache or the server. onAppAdd adds nothing while
     * it is null, and a failed fetch leaves it null.
     */
    List<MainAppBean> mainMenus;
    private boolean dirty;//判断已选择的项目是否有变化

    private void initView() {
        itemAddListener = this;
        setActionBarTitle(R.string.add_funcs_activity);
        // Runs before loadAllApps because it creates selectedApps, whose size the all-apps
        // callback reads.
        loadMainMenus();
        loadAllApps();
        networkloadinglayout.setOnRetryClickListner(this);
    }

    private void loadAllApps() {
        AllAppMenuPresenter allApp = new AllAppMenuPresenter(this);
        allApp.init();
        allApp.attachView(new HttpConnectView() {
            // Every successful load builds a new adapter, so a reload replaces the list instead of
            // appending to it.
            public void onAppsLoaded(List<AllAppBean> allMenus) {
                LogUtil.info("allAppMenus:" + RequestUtil.toJson(allMenus));
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
                // The selected count is passed when the full list arrives; chosen apps that
                // arrive later update it in onMainAppsLoaded.
                addDealingListview.setAdapter(new FunctionListAdapter(AddFunctionActivity.this, allMenus, itemAddListener, selectedApps.size()));
            }

            @Override
            public void onSuccess(Object object) {
                onAppsLoaded((List<AllAppBean>) object);
            }

            @Override
            public void onHttpError(String message) {
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_ERROR_PAGE);
                LogUtil.warn(message);
            }

            @Override
            public void onConnectError(String message) {
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_CONNECT_ERROR);
                LogUtil.warn(message);
            }
        });
        allApp.loadAllApps();
    }

    private void loadMainMenus() {
        // Starts from an empty list on every call, so a reload drops apps that were added but not
        // yet saved.
        selectedApps = new ArrayList<>();
        mainMenus = (List<MainAppBean>) ACache.get(App.getContext()).getAsObject("main_app_menus");
        // On a cache miss the home menus are fetched. The callback converts each one to an
        // AllAppBean carrying its icon, link, name and id, as the cached branch below does, and
        // then stores the server list in the cache.
        if (mainMenus == null) {
            MainAppMenuPresenter mainmenu = new MainAppMenuPresenter(this);
            mainmenu.init();
            mainmenu.attachView(new HttpResponseView() {
                public void onMainAppsLoaded(List<MainAppBean> mainMenuBeans) {
                    LogUtil.info("mainappmenus:" + RequestUtil.toJson(mainMenuBeans));
                    mainMenus = mainMenuBeans;
                    for (MainAppBean mainAppBean : mainMenus) {
                        selectedApps.add(new AllAppBean(mainAppBean.getIcon(), mainAppBean.getLinkAdd(),
                                mainAppBean.getMenuName(), mainAppBean.getMenuId()));
                    }
                    // 全部应用先返回时，更新已选数量
                    if (addDealingListview.getAdapter() != null) {
                        ((FunctionListAdapter) addDealingListview.getAdapter()).setAddedCount(selectedApps.size());
                    }
                    ACache.get(App.getContext()).put("main_app_menus", (Serializable) mainMenuBeans);
                }

                @Override
                public void onSuccess(Object object) {
                    onMainAppsLoaded((List<MainAppBean>) object);
                }

                @Override
                public void onError(String message) {
                    LogUtil.warn(message);
                }
            });
            mainmenu.loadMainApps();
        } else {
            for (MainAppBean mainAppBean : mainMenus) {
                selectedApps.add(new AllAppBean(mainAppBean.getIcon(), mainAppBean.getLinkAdd(),
                        mainAppBean.getMenuName(), mainAppBean.getMenuId()));
            }
        }
    }

    private void saveMenus() {
        EditAppMenuPresenter editmenu = new EditAppMenuPresenter(this);
        editmenu.init();
        editmenu.attachView(new HttpResponseView() {
            public void onSaved(ResponseBody body) {
                // Success clears dirty so the back prompt stops appearing, and finishes with
                // RESULT_OK. The body is logged after finish, which only schedules the close.
                toast("保存成功");
                dirty = false;
                // 缓存的首页菜单已过期，下次从服务器读取
                ACache.get(App.getContext()).remove("main_app_menus");
                Intent intent = new Intent();
                intent.putExtra("main_menus", (Serializable) selectedApps);
                setResult(RESULT_OK, intent);
                finish();
                try {
                    LogUtil.info("success:" + body.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object object) {
                onSaved((ResponseBody) object);
            }

            @Override
            public void onError(String message) {
                // On failure the activity stays open and dirty stays true, so pressing back offers
                // to save again.
                toast(message);
                LogUtil.info("fail:" + message);
            }
        });
        // Each app's position becomes its order number under realm "enterprise": selectedApps [A,
        // B, C] is sent as A→0, B→1, C→2.
        List<EditAppBean> editMenuParams = new ArrayList<>();
        for (int i = 0; i < selectedApps.size(); i++) {
            EditAppBean editAppBean = new EditAppBean();
            editAppBean.setMenu_id(selectedApps.get(i).getMenuId());
            editAppBean.setOrder_no(i);
            editAppBean.setRealm("enterprise");
            editMenuParams.add(editAppBean);
        }
        editmenu.editApps(editMenuParams, "enterprise");
    }

    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public int onAppAdd(AllAppBean appBean) {
        // Nothing here rejects an app that is already in the list. The return value is the count
        // including the new app. While the home menus have not loaded, nothing is added, so a
        // save cannot overwrite them with the new apps alone.
        if (selectedApps != null && mainMenus != null) {
            selectedApps.add(appBean);
            dirty = true;
        }
        return selectedApps.size();
    }

    @Override
    public void lazyLoad() {
        loadAllApps();
        loadMainMenus();
    }

    @Override
    public void onBackPressed() {
        // With unsaved additions a dialog asks whether to save. Saving closes the activity only
        // once the server confirms, while leaving finishes at once without saving.
        if (dirty) {
            DialogUtil.showDialog(this, "保存修改？", "保存", "退出", new MyDialog.ButtonClickListener() {
                @Override
                public void onPositiveClick() {
                    saveMenus();
                    DialogUtil.dismissDialog();
                }

                @Override
                public void onNegativeClick() {
                    DialogUtil.dismissDialog();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_function);
        // Binding must come before initView, which uses networkloadinglayout and the list view.
        ButterKnife.bind(this);
        initView();
    }
}
