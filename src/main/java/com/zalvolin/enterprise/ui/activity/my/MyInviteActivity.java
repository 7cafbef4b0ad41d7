/*
 * Shows a two-item list for sharing an invitation by WeChat or by SMS. Setup first builds share
 * text from the stored company name, a fixed description and a default URL. It then asks
 * GetInviteLinkPresenter for the real link and rebuilds the text when the link arrives. The SMS
 * choice first requests SEND_SMS through PermissionGen, and the result is delivered to the methods
 * annotated with request code 104.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.MyInviteAdapter;
import com.zalvolin.enterprise.model.login.InviteBean;
import com.zalvolin.enterprise.presenter.login.GetInviteLinkPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.PermissionDialog;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.ShareSDKUtils;
import com.zalvolin.enterprise.utils.TeleSmsUtil;
import com.zalvolin.enterprise.view.HttpResponseView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * @instructions 邀请与分享
 */

public class MyInviteActivity extends BaseActivity {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.my_invite_list)
    ListView myInviteList;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;

    private String userName;
    private String company;

    /**
     * Fixed middle part of every share message.
     */
    private String inviteDesc = "邀请您加入Demo Suite系列软件—资产通，随时随地管理企业的设备资产。";

    /**
     * Default link used until loadInviteLink replaces it with the server's URL.
     */
    private String inviteUrl = "http://www.invite.example/";

    /**
     * Filled from the server response; it is logged but not added to the share text.
     */
    private String inviteCode = "";

    /**
     * Built twice: once at setup with the default URL, then again after the server link arrives. A
     * share tapped before the response uses the first version.
     */
    private String shareContent;

    /**
     * buildShareContent runs right after the request is sent, so shareContent is set even if the
     * link request fails.
     */
    private void initData(){
        setActionBarTitle(R.string.my_invite);

        //显示列表
        initInviteList();
        userName = getIntent().getStringExtra("user_name");
        // Defaults to an empty string, which buildShareContent then leaves out.
        company = (String) SPUtil.getValue("company", "");

        loadInviteLink();
        buildShareContent();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        ButterKnife.bind(this);

        initData();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls sendSmsSuccess or sendSmsFail for request
        // code 104.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void requestSmsPermission(int requestCode, String permission){
        PermissionGen.with(this)
                .addRequestCode(requestCode)
                .permissions(permission)
                .request();
    }

    /**
     * Joins the parts with no separator. With company "X" and the default URL, the text is "X"
     * followed by the description and then the URL. An empty company or URL is skipped, but the
     * description is always included.
     */
    private void buildShareContent(){

        StringBuffer buffer = new StringBuffer();
        if(!TextUtils.isEmpty(company)) {
            buffer.append(company);
        }

        buffer.append(inviteDesc);

        if(!TextUtils.isEmpty(inviteUrl)) {
            buffer.append(inviteUrl);
        }

        shareContent = buffer.toString();

    }

    private void loadInviteLink(){
        GetInviteLinkPresenter presenter = new GetInviteLinkPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView() {
            @Override
            public void onSuccess(Object obj) {
                handleInvite((InviteBean) obj);
            }

            @Override
            public void onError(String error) {
                LogUtil.warn(error);
            }

            // A null or empty URL in the response is dropped from the rebuilt text instead of
            // adding "null".
            private void handleInvite(InviteBean inviteBean) {
                inviteUrl = inviteBean.getInvite_url();
                inviteCode = inviteBean.getInvite_code();

                buildShareContent();

                LogUtil.info("invite link:" + inviteUrl + " code:" + inviteCode);
            }
        });
        presenter.getInviteLink();
    }

    /**
     * Item positions match the list order: 0 is WeChat and 1 is SMS.
     */
    private void initInviteList() {
        List<String> list = new ArrayList<>();
        list.add(new String("微信"));
        list.add(new String("短信邀请"));
        myInviteList.setAdapter(new MyInviteAdapter(this, list));
        // The list is local, so the loading layout is switched out of its loading state at once.
        networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
        myInviteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        ShareSDKUtils.shareText(MyInviteActivity.this, shareContent);
                        TCAgent.onEvent(MyInviteActivity.this, "微信分享");
                        break;
                    case 1:
                        // No SMS is sent here; sending happens only in sendSmsSuccess after the
                        // permission result.
                        requestSmsPermission(104, Manifest.permission.SEND_SMS);
                        break;
                }
            }
        });
    }

    @PermissionSuccess(requestCode = 104)
    public void sendSmsSuccess() {
        TeleSmsUtil.sendSMS(MyInviteActivity.this, shareContent);
        TCAgent.onEvent(this, "短信分享");
    }

    @PermissionFail(requestCode = 104)
    public void sendSmsFail() {
        // On denial, a dialog explains the SMS permission instead of sending.
        PermissionDialog.showPermissionDialog(this,
                Manifest.permission.SEND_SMS, R.string.permission_sms);
    }

    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }

}
