/*
 * Shows and edits which push notifications the app receives. onResume first syncs the master
 * switch with the system notification permission and a stored preference, then fetches per-type
 * statuses from the server and sets the two order checkboxes from that list. Checkbox changes go
 * through onCheckedChanged: the master switch stores its state and stops or resumes JPush, while
 * either order checkbox writes the whole list back via saveMsgStatus. The static isFromUser flag,
 * shared by the load callback and saveMsgStatus, keeps the checks made in code while loading from
 * being sent back to the server.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.msg.MsgStatusBean;
import com.zalvolin.enterprise.model.msg.SetMsgStatusBean;
import com.zalvolin.enterprise.presenter.msg.GetMsgStatusPresenter;
import com.zalvolin.enterprise.presenter.msg.SetMsgStatusPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.SettingUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 接收信息设置类
 */
public class MyMsgActivity extends BaseActivity {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;

    @BindView(R.id.new_msg_receive)
    TextView newMsgReceive;
    @BindView(R.id.new_msg_receive_cb)
    CheckBox newMsgReceiveCb;
    @BindView(R.id.new_task_notice)
    TextView newTaskNotice;
    @BindView(R.id.my_msg_setting_btn)
    Button myMsgSettingBtn;

    @BindView(R.id.new_order_receive)
    TextView newOrderReceive;
    @BindView(R.id.new_order_receive_cb)
    CheckBox newOrderReceiveCb;


    @BindView(R.id.new_order_status)
    TextView newOrderStatus;

    @BindView(R.id.new_order_status_cb)
    CheckBox newOrderStatusCb;

    @BindView(R.id.new_msg_setting_layout)
    LinearLayout newMsgSettingLayout;

    /**
     * Last list returned by the server; saveMsgStatus edits these same bean objects in place and
     * sends only when the list is non-null and non-empty.
     */
    private List<MsgStatusBean> msgStatusList;
    /**
     * Rebuilt on every save with only the tip_type 5 and 6 entries from msgStatusList, sharing
     * their objects.
     */
    private List<MsgStatusBean> pendingMsgStatusList;
    /**
     * Static, so it is shared by every instance of this activity; the load callback clears it just
     * before a setChecked(true) made in code, and saveMsgStatus reads and resets it.
     */
    static boolean isFromUser = true;//区分来自点击事件 还是界面初始化

    /**
     * The back arrow closes the screen; the settings button, visible only while system
     * notifications are off, opens the system notification page.
     */
    @OnClick({R.id.iv_back_action_bar, R.id.my_msg_setting_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.my_msg_setting_btn:
                openNotificationSettings();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.my_msg_settting);
    }

    /**
     * Runs on every return to the screen, including coming back from the system settings page, so
     * the permission, the stored preference and the server statuses are all re-read each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitchState();
        loadMsgStatus();
    }

    @OnCheckedChanged({R.id.new_msg_receive_cb,R.id.new_order_receive_cb, R.id.new_order_status_cb})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Returns early while system notifications are off, so the forced uncheck in
        // refreshSwitchState neither stores false nor stops push, and order box changes are not
        // saved.
        if(!SettingUtil.areNotificationsEnabled()){
            return;
        }
        switch (buttonView.getId()) {
            case R.id.new_msg_receive_cb:
                // Checking the master switch shows the per-type layout, stores true and resumes
                // JPush only if it was stopped; unchecking hides the layout, stores false and
                // stops JPush.
                if (isChecked) {
                    TCAgent.onEvent(this, "打开消息提醒");
                    newMsgSettingLayout.setVisibility(View.VISIBLE);
                    newTaskNotice.setVisibility(View.GONE);
                    SPUtil.putValue(SPUtil.msgEnabledKey, true);
                    if(JPushInterface.isPushStopped(App.getContext())){
                        JPushInterface.resumePush(App.getContext());//恢复推送
                    }
                } else {
                    TCAgent.onEvent(this, "关闭消息提醒");
                    newMsgSettingLayout.setVisibility(View.GONE);
                    newTaskNotice.setVisibility(View.GONE);
                    SPUtil.putValue(SPUtil.msgEnabledKey, false);
                    JPushInterface.stopPush(App.getContext());//停止推送
                }
                break;
            // Both order boxes share one save, which sends the current state of both boxes, not
            // just the one that changed.
            case R.id.new_order_receive_cb:
            case R.id.new_order_status_cb:
                saveMsgStatus();
                break;
        }
    }

    /**
     * Syncs the master switch with the system permission first, then with the stored preference.
     * setChecked fires onCheckedChanged when the state actually changes, so in the enabled branch
     * the stored value is applied again through the listener, which also sets the layout
     * visibility.
     */
    private void refreshSwitchState() {
        if (!SettingUtil.areNotificationsEnabled()) {//没有勾选 通知
            newMsgSettingLayout.setVisibility(View.GONE);
            myMsgSettingBtn.setVisibility(View.VISIBLE);
            newTaskNotice.setVisibility(View.VISIBLE);
            newTaskNotice.setText(R.string.my_msg_setting_close_notice);
            newMsgReceiveCb.setChecked(false);
            newMsgReceiveCb.setEnabled(false);
        } else {
             //勾选 通知 是否启用
            newTaskNotice.setText(R.string.my_msg_setting_task);
            myMsgSettingBtn.setVisibility(View.GONE);
            newMsgReceiveCb.setEnabled(true);
            // Defaults to true, so with no stored value the master switch starts checked.
            Boolean isMsgEnabled = (Boolean) SPUtil.getValue(SPUtil.msgEnabledKey, true);//获取app是否接收推送消息
            if(isMsgEnabled) {
                newMsgReceiveCb.setChecked(true);
            } else {
                newMsgReceiveCb.setChecked(false);
            }
            newTaskNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 加载是否接受推送消息的设置
     */
    private void loadMsgStatus() {
        GetMsgStatusPresenter getMsgStatusPresenter = new GetMsgStatusPresenter(this);
        getMsgStatusPresenter.init();
        getMsgStatusPresenter.setView(new HttpResponseView<List<MsgStatusBean>>() {
            @Override
            public void onError(String msg) {
                LogUtil.warn(msg);
            }

            @Override
            public void onSuccess(List<MsgStatusBean> result) {
                onMsgStatusLoaded(result);
            }


            public void onMsgStatusLoaded(List<MsgStatusBean> msgStatus) {
                msgStatusList = msgStatus;
                RequestUtil.toJson(msgStatusList);
                if (msgStatusList != null && msgStatusList.size() > 0) {
                    for (MsgStatusBean bean : msgStatusList) {
                        // Status 0 unchecks the box; any other status checks it. For example, with
                        // the status box unchecked, an entry with tip_type 5 and status 1 clears
                        // isFromUser, setChecked(true) fires onCheckedChanged, and saveMsgStatus
                        // consumes the flag and returns without sending.
                        if (bean.getTip_type() == 5) {
                            if (bean.getStatus() == 0) {
                                newOrderStatusCb.setChecked(false);
                            } else {
                                isFromUser = false;
                                newOrderStatusCb.setChecked(true);
                            }
                        }

                        if (bean.getTip_type() == 6) {
                            if (bean.getStatus() == 0) {
                                newOrderReceiveCb.setChecked(false);
                            } else {
                                isFromUser = false;
                                newOrderReceiveCb.setChecked(true);
                            }
                        }
                    }
                }
                isFromUser = true;//状态未变时没有回调清掉标记，这里复位，之后的勾选来自用户

            }

        });
        getMsgStatusPresenter.loadMsgStatus();
    }

    /**
     * 保存是否接受推送消息的设置
     */
    private void saveMsgStatus() {
        // Swallows exactly one callback caused by the load callback and restores the flag, so the
        // next real tap is saved.
        if (!isFromUser) {//如果不是来自 点击事件
            LogUtil.info("mIsFromUser " + isFromUser);
            isFromUser = true;
            return;
        }
        // Nothing is sent until a load has returned a non-empty list, because the request is built
        // only from the server's own entries.
        if (msgStatusList != null) {
            if (msgStatusList.size() == 0) {
                return;
            }
        } else {
            return;
        }

        pendingMsgStatusList = new ArrayList<>();

        // Overwrites each matching bean's status from its checkbox; entries of other tip types are
        // skipped and not sent. Example: server list [type 5 status 0, type 6 status 1, type 3]
        // with both boxes checked gives pending [type 5 status 1, type 6 status 1].
        for (MsgStatusBean bean : msgStatusList) {
            if (bean.getTip_type() == 5) {
                if (!newOrderStatusCb.isChecked()) {
                    bean.setStatus(0);
                } else {
                    bean.setStatus(1);
                }
            } else if (bean.getTip_type() == 6) {
                if (!newOrderReceiveCb.isChecked()) {
                    bean.setStatus(0);
                } else {
                    bean.setStatus(1);
                }
            } else {
                continue;
            }
            pendingMsgStatusList.add(bean);
        }
        // Failures are only logged, so the checkboxes keep the user's choice whether or not the
        // server stored it.
        SetMsgStatusPresenter setMsgStatusPresenter = new SetMsgStatusPresenter(this);
        setMsgStatusPresenter.init();
        setMsgStatusPresenter.setView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onError(String msg) {
                LogUtil.warn(msg);
            }

            @Override
            public void onSuccess(ResponseBody result) {
                onMsgStatusSaved(result);
            }

            public void onMsgStatusSaved(ResponseBody result) {
                LogUtil.info("setMsgStatus success");
            }
        });
        SetMsgStatusBean setMsgStatusBean = new SetMsgStatusBean();
        setMsgStatusBean.setMsg_tip_set(pendingMsgStatusList);
        setMsgStatusPresenter.setMsgStatus(setMsgStatusBean);
        RequestUtil.toJson(pendingMsgStatusList);
    }

    /**
     * 去设置界面 开通知
     */
    public void openNotificationSettings() {
        Intent intent = new Intent();
        // Picks the intent form by API level: 8.0 and up pass the package through the provider
        // extra, 5.0 to 7.x pass app_package and app_uid, and 4.4 and below open the app details
        // page instead.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {// android 8.0及以上
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {// android 5.0-7.x
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else if (sdkInt <= Build.VERSION_CODES.KITKAT) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
    }
}
