/*
 * Edits the quick-navigation sheets under realm "work". The upper HandyGridView holds the chosen
 * sheets, which can be reordered by long-press drag, and the lower GridView lists every sheet. In
 * edit mode, tapping a quick item removes it and tapping an unchosen sheet appends it; outside
 * edit mode, a tap opens the sheet in MyWebActivity. Every change sets hasChanges and enables the
 * confirm button, and saveSheets sends the quick list with positions as order numbers.
 * finishAfterSave is set before each save and decides whether a successful save also closes the
 * activity.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huxq17.handygridview.HandyGridView;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.AllSheetGridAdapter;
import com.zalvolin.enterprise.adapter.HandyGridAdapter;
import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.model.application.EditAppBean;
import com.zalvolin.enterprise.model.application.MainAppBean;
import com.zalvolin.enterprise.presenter.application.AllAppMenuPresenter;
import com.zalvolin.enterprise.presenter.application.EditAppMenuPresenter;
import com.zalvolin.enterprise.presenter.application.MainAppMenuPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.view.HttpResponseView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class AllSheetsActivity extends BaseActivity implements HandyGridAdapter.OnItemMoveListener,
        NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.tv_confirm)
    TextView txtConfirm;
    @BindView(R.id.tv_quick_navi)
    TextView tvQuickNavi;
    @BindView(R.id.tv_click_edit)
    TextView tvClickEdit;
    @BindView(R.id.quick_nav_layout)
    LinearLayout quickNavLayout;
    @BindView(R.id.quick_navi_gridview)
    HandyGridView quickNaviGridview;
    @BindView(R.id.tv_all_navi)
    TextView tvAllNavi;
    @BindView(R.id.all_sheet_layout)
    LinearLayout allSheetLayout;
    @BindView(R.id.all_sheet_gridview)
    GridView allSheetGridview;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    /**
     * Chosen sheets in display order. It is replaced by the adapter's list after a drag and is
     * sent in this order when saved.
     */
    private List<AllAppBean> quickNavItems;
    private List<AllAppBean> allSheetItems;
    /**
     * Replaced by a new adapter each time all sheets load.
     */
    private AllSheetGridAdapter allSheetAdapter;
    private HandyGridAdapter quickNaviAdapter;
    /**
     * Starts true to match the adapters' edit mode and the long-press drag mode set in initView.
     */
    private boolean editMode = true;
    private HandyGridAdapter.OnItemMoveListener moveListener;
    private boolean hasChanges = false;
    /**
     * Set true when the confirm button or the back dialog starts a save, and false when leaving
     * edit mode does. onSaved reads it to decide whether to close.
     */
    private boolean finishAfterSave = false;

    /**
     * The title and link go to MyWebActivity as "web_title" and "web_url". A sheet without a link
     * opens nothing.
     */
    private void openSheet(AllAppBean appBean) {
        Intent intent = new Intent(AllSheetsActivity.this, MyWebActivity.class);
        intent.putExtra("web_title", appBean.getMenuName());
        String url = appBean.getLinkAdd();
        if (url != null) {
            intent.putExtra("web_url", url);
            startActivity(intent);
        }
    }

    private void initView() {
        setActionBarTitle(R.string.all_sheets_stastic);
        moveListener = this;
        quickNavItems = new ArrayList<>();
        allSheetItems = new ArrayList<>();
        // 全部报表未加载时，快捷列表的点击也要用到它
        allSheetAdapter = new AllSheetGridAdapter(this, allSheetItems);
        quickNaviAdapter = new HandyGridAdapter(this, quickNavItems, moveListener);
        quickNaviGridview.setAdapter(quickNaviAdapter);
        quickNaviAdapter.setEditMode(true);
        quickNaviGridview.setMode(HandyGridView.MODE.LONG_PRESS);


        networkloadinglayout.setOnRetryClickListner(this);
        loadMainSheets();
        loadAllSheets();

        quickNaviGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    // The last remaining quick item cannot be removed by tapping, so this path
                    // never empties the list.
                    if (quickNavItems.size() == 1) {
                        toast("最少需保留一项");
                        return;
                    }
                    AllAppBean bean = quickNavItems.get(position);
                    // The chosen flag is cleared by menu id before the item is removed, so the
                    // sheet can be added again from the lower grid.
                    allSheetAdapter.unselectMenu(bean.getMenuId());
                    quickNavItems.remove(position);
                    quickNaviAdapter.notifyDataSetChanged();
                    allSheetAdapter.notifyDataSetChanged();

                    hasChanges = true;
                    txtConfirm.setEnabled(true);
                } else {
                    openSheet(quickNavItems.get(position));
                }
            }
        });

        allSheetGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    // A sheet already marked chosen is ignored, which stops this tap from
                    // appending it a second time. The same bean object then goes into both lists.
                    AllAppBean bean = allSheetItems.get(position);
                    if (bean.getIsChoose() == 1) {
                        return;
                    }
                    allSheetItems.get(position).setIsChoose(1);
                    quickNavItems.add(bean);
                    quickNaviAdapter.notifyDataSetChanged();
                    allSheetAdapter.notifyDataSetChanged();

                    hasChanges = true;
                    txtConfirm.setEnabled(true);
                } else {
                    openSheet(allSheetItems.get(position));
                }
            }
        });
    }

    private void loadAllSheets() {
        AllAppMenuPresenter allSheets = new AllAppMenuPresenter(this);
        allSheets.init();
        allSheets.attachView(new HttpConnectView() {
            public void onAppsLoaded(List<AllAppBean> allMenus) {
                // Each load replaces both the list and its adapter, so later removals call
                // unselectMenu on the adapter that holds the loaded sheets. The new adapter starts
                // in edit mode whatever editMode holds.
                allSheetItems = allMenus;
                allSheetAdapter = new AllSheetGridAdapter(AllSheetsActivity.this, allSheetItems);
                allSheetAdapter.setEditMode(true);
                allSheetGridview.setAdapter(allSheetAdapter);
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
                LogUtil.info("allsheets:" + RequestUtil.toJson(allMenus));
            }

            @Override
            public void onSuccess(Object object) {
                onAppsLoaded((List<AllAppBean>) object);
            }

            @Override
            public void onHttpError(String message) {
                // A server-side failure shows the error page, while a connection failure below
                // shows a separate state.
                LogUtil.warn(message);
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_ERROR_PAGE);
            }

            @Override
            public void onConnectError(String message) {
                LogUtil.warn(message);
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_CONNECT_ERROR);
            }
        });
        allSheets.loadAllAppsByType();
    }

    @OnClick(value = {R.id.tv_confirm, R.id.img_action_bar_back, R.id.tv_click_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With no changes the confirm click does nothing. Otherwise the save closes the
                // activity once it succeeds.
                if (hasChanges) {
                    finishAfterSave = true;
                } else {
                    return;
                }
                saveSheets();
                break;
            case R.id.img_action_bar_back:
                onBackPressed();
                break;
            case R.id.tv_click_edit:
                // Leaving edit mode switches the labels and turns off dragging first, then saves
                // any changes without closing. The early return comes after the switch, so the
                // mode changes even when there is nothing to save.
                if (editMode) {
                    tvClickEdit.setText("编辑");
                    tvQuickNavi.setText(R.string.click_sheet);
                    tvAllNavi.setText(R.string.click_sheet);
                    editMode = false;
                    quickNaviAdapter.setEditMode(false);
                    allSheetAdapter.setEditMode(false);
                    quickNaviGridview.setMode(HandyGridView.MODE.NONE);
                    if (hasChanges) {
                        finishAfterSave = false;
                    } else {
                        return;
                    }
                    saveSheets();
                } else {
                    // Entering edit mode restores the edit labels and long-press dragging.
                    tvClickEdit.setText("完成");
                    tvQuickNavi.setText("拖动排序");
                    tvAllNavi.setText("点击添加报表");
                    editMode = true;
                    quickNaviAdapter.setEditMode(true);
                    allSheetAdapter.setEditMode(true);
                    quickNaviGridview.setMode(HandyGridView.MODE.LONG_PRESS);
                }
                break;
        }
    }

    private void loadMainSheets() {
        MainAppMenuPresenter mainSheet = new MainAppMenuPresenter(this);
        mainSheet.init();
        mainSheet.attachView(new HttpResponseView() {
            public void onMainSheetsLoaded(List<MainAppBean> mainMenuBeans) {
                LogUtil.info("mainSheets:" + RequestUtil.toJson(mainMenuBeans));
                // A null response leaves the quick list untouched. Otherwise the list is filled
                // afresh, so a retry does not append it again.
                if (mainMenuBeans != null) {
                    quickNavItems.clear();
                    for (MainAppBean bean : mainMenuBeans) {
                        quickNavItems.add(new AllAppBean(bean.getIcon(), bean.getLinkAdd(),
                                bean.getMenuName(), bean.getMenuId()));
                    }
                    quickNaviAdapter.setApps(quickNavItems);
                }
            }

            @Override
            public void onSuccess(Object object) {
                onMainSheetsLoaded((List<MainAppBean>) object);
            }

            @Override
            public void onError(String message) {
                LogUtil.warn(message);
            }
        });
        mainSheet.loadMainAppsByType();
    }

    private void saveSheets() {
        // Records an analytics event through TCAgent before each save attempt.
        TCAgent.onEvent(this, "修改首页导航报表");
        EditAppMenuPresenter editMainSheets = new EditAppMenuPresenter(this);
        editMainSheets.init();
        editMainSheets.attachView(new HttpResponseView() {
            public void onSaved(ResponseBody body) {
                // Success clears hasChanges and disables confirm, so back no longer prompts.
                // RESULT_OK carries no data, and finish happens only when finishAfterSave was set.
                hasChanges = false;
                txtConfirm.setEnabled(false);
                toast("保存成功");
                setResult(RESULT_OK);
                if (finishAfterSave) {
                    finish();
                }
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
                // On failure hasChanges stays true and confirm stays enabled, so the user can
                // retry.
                toast(message);
                LogUtil.warn("fail " + message);
            }
        });

        // Positions become order numbers under realm "work": quick items [X, Y] are sent as X→0
        // and Y→1.
        List<EditAppBean> editMenuParams = new ArrayList<>();
        for (int i = 0; i < quickNavItems.size(); i++) {
            EditAppBean editAppBean = new EditAppBean();
            editAppBean.setMenu_id(quickNavItems.get(i).getMenuId());
            editAppBean.setOrder_no(i);
            editAppBean.setRealm("work");
            editMenuParams.add(editAppBean);
        }
        editMainSheets.editApps(editMenuParams, "work");
    }

    @Override
    public void lazyLoad() {
        // Reloading clears and refills the quick list from the server, replacing unsaved edits in
        // it, while hasChanges keeps its value.
        loadMainSheets();
        loadAllSheets();
    }

    @Override
    public void onItemsMoved(List<AllAppBean> items) {
        quickNavItems = items;
        hasChanges = true;
        txtConfirm.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Saving from the dialog sets finishAfterSave, so the activity closes after a successful
        // save. Leaving finishes at once without saving.
        if (hasChanges) {
            DialogUtil.showDialog(this, "保存修改？", "保存", "退出", new MyDialog.ButtonClickListener() {
                @Override
                public void onPositiveClick() {
                    finishAfterSave = true;
                    saveSheets();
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
        setContentView(R.layout.activity_all_sheets);
        // Views must be bound before initView sets adapters and listeners on them.
        ButterKnife.bind(this);
        initView();
    }
}
