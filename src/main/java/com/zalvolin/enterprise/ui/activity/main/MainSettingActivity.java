/*
 * Lets the user edit which menus appear on the home page and in what order. Two presenters load
 * data independently: one fills mainAppBeans and the reorderable grid, the other fills the full
 * app list below it. Either load may finish first, so each callback checks for the other's adapter
 * or list. Adding from the list, tapping a grid item to remove it, and dragging all change
 * mainAppBeans, set changed and enable the confirm button. saveMenus sends the ordered ids only
 * when changed is set, and finishOnSave decides whether a successful save also closes the screen.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huxq17.handygridview.HandyGridView;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.FunctionListAdapter;
import com.zalvolin.enterprise.adapter.MainAppEditableAdapter;
import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.model.application.EditAppBean;
import com.zalvolin.enterprise.model.application.MainAppBean;
import com.zalvolin.enterprise.presenter.application.AllAppMenuPresenter;
import com.zalvolin.enterprise.presenter.application.EditAppMenuPresenter;
import com.zalvolin.enterprise.presenter.application.MainAppMenuPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.view.HttpResponseView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 主页面编辑界面
 */
public class MainSettingActivity extends BaseActivity implements
        FunctionListAdapter.OnItemAddListener, MainAppEditableAdapter
        .OnItemMoveListener, NetworkLoadingLayout.OnRetryClickListner {

    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.tv_confirm)
    TextView txtConfirm;
    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;
    @BindView(R.id.normal_function_gridview)
    HandyGridView normalFunctionGridview;

    @BindView(R.id.add_dealing_listview)
    ListView addDealingListview;

    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    /**
     * Passed to the editable adapter when that adapter is first built. It is set to this in
     * onCreate, after initViews has started the loads.
     */
    private MainAppEditableAdapter.OnItemMoveListener itemMoveListener;
    //全部应用菜单列表
    private List<AllAppBean> allAppBeans;
    //首页菜单列表
    private List<MainAppBean> mainAppBeans;
    /**
     * Stays null until the all-apps load succeeds, so every use below checks it first.
     */
    private FunctionListAdapter functionListAdapter;
    private FunctionListAdapter.OnItemAddListener itemAddListener;
    private MainAppMenuPresenter menuPrensenter;
    private MainAppEditableAdapter mainAppEditableAdapter;
    // 首页菜单列表是否发生变化
    private boolean changed = false;
    // 保存成功后是否关闭页面
    private boolean finishOnSave = false;

    /**
     * itemAddListener must be set before loadAllApps, because the load callback passes it into the
     * FunctionListAdapter constructor.
     */
    private void initViews() {
        setActionBarTitle(R.string.main_setting_activity);
        this.itemAddListener = this;
        loadMainMenus();
        loadAllApps();
        networkloadinglayout.setOnRetryClickListner(this);

    }

    private void loadMainMenus() {
        // A new presenter is built on every call, so lazyLoad replaces the earlier one rather than
        // reusing it.
        menuPrensenter = new MainAppMenuPresenter(this);
        menuPrensenter.init();
        menuPrensenter.attachView(new HttpResponseView() {
            public void onMenusLoaded(List<MainAppBean> menus) {
                LogUtil.info("mainappmenus:" + RequestUtil.toJson(menus));
                mainAppBeans = menus;
                // 加载选中的应用列表
                if (functionListAdapter != null) {
                    // Keeps the full list's count of added menus in step when the home menus
                    // arrive after that list was built with a count of 0.
                    functionListAdapter.setAddedCount(mainAppBeans.size());
                }

                // The first load creates the adapter and attaches it to the grid; later loads,
                // such as a reload through lazyLoad, only swap in the new list.
                if (mainAppEditableAdapter == null) {
                    mainAppEditableAdapter = new MainAppEditableAdapter
                            (MainSettingActivity.this,
                                    mainAppBeans, itemMoveListener);
                    normalFunctionGridview.setAdapter(mainAppEditableAdapter);
                } else {
                    mainAppEditableAdapter.setApps(mainAppBeans);
                }

            }

            @Override
            public void onError(String message) {
                LogUtil.warn(message);
            }

            @Override
            public void onSuccess(Object object) {
                // The presenter reports through onSuccess with an untyped object, which is cast to
                // the menu list here.
                onMenusLoaded((List<MainAppBean>) object);
            }
        });

        menuPrensenter.loadMainApps();

        // Long-press mode is set on the grid, and a plain tap is handled by the listener below as
        // a removal.
        normalFunctionGridview.setMode(HandyGridView.MODE.LONG_PRESS);
        normalFunctionGridview.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // At least one home menu must stay. With one item left, a tap only shows a toast
                // and nothing is removed.
                if (mainAppBeans.size() == 1) {
                    toast("最少需保留一项");
                    return;
                }
                // The menu id is read before remove(position), because that element is gone after
                // the removal; this unmarks the menu in the full list.
                if (functionListAdapter != null) {
                    functionListAdapter.unselectMenu(mainAppBeans.get
                            (position).getMenuId());
                }
                mainAppBeans.remove(position);
                mainAppEditableAdapter.setApps(mainAppBeans);
                changed = true;
                txtConfirm.setEnabled(true);
            }
        });
    }

    private void loadAllApps() {
        AllAppMenuPresenter prensenter = new AllAppMenuPresenter(this);
        prensenter.init();
        prensenter.attachView(new HttpConnectView() {
            public void onAllAppsLoaded(List<AllAppBean> beans) {
                LogUtil.info("allAppMenus:" + RequestUtil.toJson(beans));
                // Clears any loading or error state once data has arrived.
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
                allAppBeans = beans;
                // 加载普通应用列表
                int limitCurSize = 0;
                // The home menus may not have loaded yet, in which case the limit starts at 0 and
                // setAddedCount corrects it later.
                if (mainAppBeans != null) {
                    limitCurSize = mainAppBeans.size();
                }
                functionListAdapter = new FunctionListAdapter
                        (MainSettingActivity.this, allAppBeans, itemAddListener,
                                limitCurSize);
                addDealingListview.setAdapter(functionListAdapter);
                LogUtil.warn("limitCurSize:" + limitCurSize);
            }

            @Override
            public void onConnectError(String message) {
                // Connection failures and HTTP errors show different states; retries come through
                // the listener registered in initViews.
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_CONNECT_ERROR);
                LogUtil.warn(message);
            }

            @Override
            public void onHttpError(String data) {
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_ERROR_PAGE);
                LogUtil.warn(data);
            }

            @Override
            public void onSuccess(Object object) {
                onAllAppsLoaded((List<AllAppBean>) object);
            }
        });
        prensenter.loadAllApps();
    }

    /**
     * 保存编辑后的菜单列表
     */
    private void saveMenus() {
        // 如果没有改动，直接返回
        if (!changed) {
            return;
        }
        // Records an analytics event each time a changed menu set is submitted.
        TCAgent.onEvent(this, "修改首页菜单");
        EditAppMenuPresenter presenter = new EditAppMenuPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView() {
            public void onSaved(ResponseBody data) {
                toast("保存成功");
                // Resetting changed makes a second confirm with no new edits return early, and
                // stops back from prompting.
                changed = false;
                txtConfirm.setEnabled(false);
                // RESULT_OK tells the calling screen that the home menus were saved.
                setResult(RESULT_OK);
                if (finishOnSave) {
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                // Clears the close request so that after a failure the screen stays open and the
                // user can retry.
                finishOnSave = false;
                toast(message);
                LogUtil.warn("fail:" + message);
            }

            @Override
            public void onSuccess(Object object) {
                onSaved((ResponseBody) object);
            }
        });

        // order_no is the item's index in the grid, so the third item is sent with 2. Every entry
        // and the call both use the realm "enterprise".
        List<EditAppBean> submitMenuIds = new ArrayList<>();
        for (int i = 0; i < mainAppBeans.size(); i++) {
            EditAppBean appBean = new EditAppBean();
            appBean.setMenu_id(mainAppBeans.get(i).getMenuId());
            appBean.setOrder_no(i);
            appBean.setRealm("enterprise");
            submitMenuIds.add(appBean);
        }

        presenter.editApps(submitMenuIds, "enterprise");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        // Views must be bound before initViews, because initViews and the load callbacks use the
        // bound fields.
        ButterKnife.bind(this);
        initViews();
        itemMoveListener = this;
    }

    @Override
    public int onAppAdd(AllAppBean bean) {
        // If the home menus have not loaded, nothing is added and changed stays false.
        if (mainAppBeans != null) {
            mainAppBeans.add(new MainAppBean(bean.getIcon(), bean
                    .getMenuId(), bean.getMenuName(), bean
                    .getLinkAdd()));
            mainAppEditableAdapter.setApps(mainAppBeans);
            changed = true;
            txtConfirm.setEnabled(true);
        }
        // Returns the size after the add. For example, 4 menus become 5. 首页菜单未加载时为 0
        return mainAppBeans == null ? 0 : mainAppBeans.size();
    }


    @Override
    public void lazyLoad() {
        loadMainMenus();
        loadAllApps();
    }

    @Override
    public void onItemsMoved(List<MainAppBean> menus) {
        // Adopts the adapter's reordered list as the new order that saveMenus will submit.
        mainAppBeans = menus;
        changed = true;
        txtConfirm.setEnabled(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 is handled. Its result replaces the whole home list with the
        // "main_menus" extra, converting each AllAppBean into a MainAppBean.
        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK) {
                    List<AllAppBean> received = (List<AllAppBean>) data
                            .getSerializableExtra("main_menus");

                    if (mainAppBeans != null) {
                        // The existing list object is cleared and refilled rather than replaced,
                        // so the same instance stays in mainAppBeans.
                        mainAppBeans.clear();
                    } else {
                        mainAppBeans = new ArrayList<>();
                    }

                    for (AllAppBean bean : received) {
                        mainAppBeans.add(new MainAppBean
                                (bean.getIcon(), bean.getMenuId(), bean
                                        .getMenuName(), bean.getLinkAdd()));
                    }

                    mainAppEditableAdapter.setApps(mainAppBeans);
                    // Passes the change on to this screen's caller as RESULT_OK.
                    setResult(RESULT_OK);
                }
                break;

            default:
                break;

        }
    }

    @OnClick(value = {R.id.img_action_bar_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_bar_back:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Asks for the screen to close after a successful save. If nothing changed,
                // saveMenus returns early and the screen stays open.
                finishOnSave = true;
                saveMenus();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the dialog so that choosing save closes the screen once the asynchronous save
        // succeeds.
        finishOnSave = true;
        if (changed) {
            DialogUtil.showDialog(this, "保存修改？", "保存", "退出", new MyDialog
                    .ButtonClickListener() {
                @Override
                public void onPositiveClick() {
                    // The dialog is dismissed as soon as the save starts. Closing waits for the
                    // save result.
                    saveMenus();
                    DialogUtil.dismissDialog();
                }

                @Override
                public void onNegativeClick() {
                    DialogUtil.dismissDialog();
                    // Exit discards the unsaved changes and closes without a result.
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
