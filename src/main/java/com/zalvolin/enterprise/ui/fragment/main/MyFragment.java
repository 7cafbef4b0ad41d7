package com.zalvolin.enterprise.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.imageloader.ImageLoaderUtil;
import com.zalvolin.enterprise.jpush.TagAliasOperatorHelper;
import com.zalvolin.enterprise.model.login.EnterpriseBean;
import com.zalvolin.enterprise.model.login.LoginBean;
import com.zalvolin.enterprise.model.login.UserInfoBean;
import com.zalvolin.enterprise.presenter.login.LoginOutPresenter;
import com.zalvolin.enterprise.presenter.login.UserInfoPresenter;
import com.zalvolin.enterprise.presenter.msg.MsgHandlePresenter;
import com.zalvolin.enterprise.ui.activity.login.LoginActivity;
import com.zalvolin.enterprise.ui.activity.login.SelectCompanyActivity;
import com.zalvolin.enterprise.ui.activity.msg.MsgActivity;
import com.zalvolin.enterprise.ui.activity.msg.MsgManager;
import com.zalvolin.enterprise.ui.activity.msg.MsgObserver;
import com.zalvolin.enterprise.ui.activity.my.MyAboutActivity;
import com.zalvolin.enterprise.ui.activity.my.MyFeedbackActivity;
import com.zalvolin.enterprise.ui.activity.my.MyInfoActivity;
import com.zalvolin.enterprise.ui.activity.my.MyInviteActivity;
import com.zalvolin.enterprise.ui.activity.my.MyMsgActivity;
import com.zalvolin.enterprise.ui.fragment.base.BaseFragment;
import com.zalvolin.enterprise.utils.ACache;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialog;
import com.zalvolin.enterprise.utils.NetUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.SearchHistoryUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

import okhttp3.ResponseBody;

import q.rorbin.badgeview.QBadgeView;

public class MyFragment extends BaseFragment implements MsgObserver {
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.my_photo)
    ImageView myPhoto;
    @BindView(R.id.my_number)
    TextView myNumber;
    @BindView(R.id.user_info_layout)
    RelativeLayout userInfoLayout;
    @BindView(R.id.my_setting)
    ImageView mySetting;
    @BindView(R.id.my_divider)
    View myDivider;
    @BindView(R.id.ll_my_infos)
    RelativeLayout llMyInfos;
    @BindView(R.id.tv_current_company)
    TextView tvCurrentCompany;
    @BindView(R.id.ll_my_company)
    LinearLayout llMyCompany;
    @BindView(R.id.ll_my_msg_notice)
    LinearLayout llMyMsgNotice;
    @BindView(R.id.ll_my_invite)
    LinearLayout llMyInvite;
    @BindView(R.id.ll_my_mark)
    LinearLayout llMyMark;
    @BindView(R.id.ll_my_feedback)
    LinearLayout llMyFeedback;
    @BindView(R.id.ll_my_about)
    LinearLayout llMyAbout;
    @BindView(R.id.ll_my_contact)
    LinearLayout llMyContact;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    Unbinder unbinder;

    private LoginOutPresenter logOutPresenter;
    private UserInfoPresenter userInfoPresenter;
    private LoginBean loginBean;
    private UserInfoBean userInfo;
    private List<EnterpriseBean> enterprises;
    private String mobileNumber;
    private String headImgUrl;
    private String departmentName;

    private MsgHandlePresenter msgHandlePresenter;
    private QBadgeView msgBadgeView;

    private void loadLocalData() {
        bindMsgBadge();
        enterprises = (List<EnterpriseBean>) ACache.get(App.getContext()).getAsObject("enterprise");
        mobileNumber = (String) SPUtil.getValue("mobile_number", "");
        userInfo = (UserInfoBean) ACache.get(App.getContext()).getAsObject(mobileNumber);
        updateUserViews();
        String company = (String) SPUtil.getValue("company", "");
        tvCurrentCompany.setText(company);
        fetchUserInfo();

    }

    private void fetchUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter(getActivity());
        }
        userInfoPresenter.init();
        userInfoPresenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object response) {
                handleLoginBean((LoginBean) response);
            }

            public void handleLoginBean(LoginBean bean) {
                loginBean = bean;
                userInfo = loginBean.getRsp_login_user();
                enterprises = loginBean.getEnterprise_list();
                //缓存用户信息
                ACache.get(App.getContext()).put(mobileNumber, userInfo);
                ACache.get(App.getContext()).put("enterprise", (Serializable) enterprises);

                updateUserViews();

            }

            @Override
            public void onError(String error) {
                //提示错误信息
                showToast(error);
            }

        });
        userInfoPresenter.loadUserInfo();
    }

    private void updateUserViews() {
        if (userInfo != null) {
            userName.setText(userInfo.getStaff_name());
            myNumber.setText(userInfo.getPhone());

            headImgUrl = userInfo.getHead_img();
            departmentName = userInfo.getDepartment_name();
            //更新头像
            ImageLoaderUtil.loadLogoImage(getActivity(), myPhoto, headImgUrl);
        }
    }

    private void logOut() {
        TCAgent.onEvent(getActivity(), "退出登录");
        logOutPresenter = new LoginOutPresenter(getActivity());
        logOutPresenter.init();
        logOutPresenter.attachView(new HttpResponseView() {
            @Override
            public void onSuccess(Object response) {
                handleLogOutResponse((ResponseBody) response);
            }

            public void handleLogOutResponse(ResponseBody body) {
                showToast("退出登录成功");
                dismissProgress();
                clearSessionAndExit();
            }


            @Override
            public void onError(String error) {
                showToast(error);
                dismissProgress();
                clearSessionAndExit();
            }

        });
        logOutPresenter.logout();
        showProgress("退出登录...");
    }

    private void clearSessionAndExit() {
        //清除所有通知信息
        JPushInterface.clearAllNotifications(App.getContext());

        SearchHistoryUtil.clearHistoryCache();
        //通知H5页面退出登录
        BridgeWebView mWebView = new BridgeWebView(getActivity());
        String url = "http://webapp.example/#/";
        mWebView.loadUrl(url);
        mWebView.callHandler("logOut", "logout", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.info(data);
            }
        });

        SPUtil.putValue(getActivity(), "is_login", false);
        //各种参数
        SPUtil.removeValue("jalias");
        SPUtil.removeValue("jtag");
        SPUtil.removeValue("registration_id");
        SPUtil.removeValue("company");
        NetUtil.clearCookies();
        //删除本地缓存的用户信息及企业列表
        ACache.get(App.getContext()).remove(mobileNumber);
        ACache.get(App.getContext()).remove("enterprise");

        //重置极光别名和标签
        TagAliasOperatorHelper.getInstance().setAlias(5, "0");
        Set<String> tags = new HashSet<>();
        tags.add("0");
        TagAliasOperatorHelper.getInstance().setTags(6, tags);
        //返回到登录
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    private void fetchUnreadCount() {
        final int unreadCount = (int) SPUtil.getValue("msg_unread_count", 0);
        MsgManager.getInstance().setUnreadCount(unreadCount);
        if (msgHandlePresenter == null) {
            msgHandlePresenter = new MsgHandlePresenter(getActivity());
        }

        msgHandlePresenter.init();
        msgHandlePresenter.setView(new HttpConnectView() {
            @Override
            public void onSuccess(Object response) {
                updateUnreadCount((ResponseBody) response);
            }

            public void updateUnreadCount(ResponseBody body) {
                try {
                    int count = Integer.parseInt(body.string());
                    if (unreadCount == count) {
                        return;
                    }

                    MsgManager.getInstance().setUnreadCount(count);
                    SPUtil.putValue("msg_unread_count", count);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onHttpError(String error) {

            }

            @Override
            public void onConnectError(String error) {

            }
        });
        msgHandlePresenter.loadUnreadCount();
    }

    private void bindMsgBadge() {
        msgBadgeView = MsgManager.getInstance().bindBadge(getActivity(), mySetting);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 212:
                if (resultCode == Activity.RESULT_OK) {
                    //从选择企业或个人信息返回后更新userinfo
                    String company = (String) SPUtil.getValue("company", "");
                    tvCurrentCompany.setText(company);
                    fetchUserInfo();
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        //初始化本地数据
        loadLocalData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }

        updateUserViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MsgManager.getInstance().unregisterObserver(this, msgBadgeView);

        stopPresenters(msgHandlePresenter, userInfoPresenter, logOutPresenter);
        LogUtil.info("myfragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        int page = (int) SPUtil.getValue("fragment_page", 0);
        if (page == 2) {
            //推送未读
            MsgManager.getInstance().registerObserver(this, msgBadgeView);
            //检查未读数量
            fetchUnreadCount();
        }
        LogUtil.info("myfragment onResume isVisible " + isVisible() + " page " + page);
    }

    @Override
    public void update(Observable o, Object arg) {
        LogUtil.info("msg update MyFragment");
        //有新消息时更新未读数
        if (msgHandlePresenter != null) {
            msgHandlePresenter.loadUnreadCount();
        }

    }

    @OnClick({R.id.my_setting, R.id.ll_my_infos, R.id.ll_my_company, R.id.ll_my_msg_notice, R.id.ll_my_invite, R.id.ll_my_mark, R.id.ll_my_feedback, R.id.ll_my_about, R.id.ll_my_contact, R.id.tv_login_out})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.my_setting:
                //消息界面
                intent = new Intent(getActivity(), MsgActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_infos:
                //个人信息
                intent = new Intent(getActivity(), MyInfoActivity.class);
                intent.putExtra("head_url", headImgUrl);
                intent.putExtra("phone_num", mobileNumber);
                intent.putExtra("department", departmentName);
                //在onActivityResult中接收回调
                startActivityForResult(intent, 212);
                break;
            case R.id.ll_my_company:
                //当前企业
                if (enterprises != null && enterprises.size() > 0) {
                    intent = new Intent(getActivity(), SelectCompanyActivity.class);
                    //切换企业传入的list
                    intent.putExtra("enterprise", (Serializable) enterprises);
                    //在onActivityResult中接收回调
                    startActivityForResult(intent, 212);
                } else {
                    showToast("暂无可选择企业");
                }
                break;
            case R.id.ll_my_msg_notice:
                //消息通知
                intent = new Intent(getActivity(), MyMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_invite:
                //邀请
                intent = new Intent(getActivity(), MyInviteActivity.class);
                if (userInfo != null) {
                    intent.putExtra("user_name", userInfo.getStaff_name());
                }
                startActivity(intent);
                break;
            case R.id.ll_my_mark:
                //收藏
                break;
            case R.id.ll_my_feedback:
                //反馈
                intent = new Intent(getActivity(), MyFeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_about:
                //关于
                intent = new Intent(getActivity(), MyAboutActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_my_contact:
                //联系人
                break;
            case R.id.tv_login_out:
                //退出登录
                DialogUtil.showDialog(getActivity(), "确定退出登录？", "确定", "取消", new MyDialog.ButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        DialogUtil.dismissDialog();
                        logOut();
                    }

                    @Override
                    public void onNegativeClick() {
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            default:
                break;
        }
    }
}
