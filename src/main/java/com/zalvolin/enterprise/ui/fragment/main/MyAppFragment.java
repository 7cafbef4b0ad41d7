package com.zalvolin.enterprise.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.MyAppListAdapter;
import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.presenter.application.AllAppMenuPresenter;
import com.zalvolin.enterprise.ui.activity.msg.MsgManager;
import com.zalvolin.enterprise.ui.activity.msg.MsgObserver;
import com.zalvolin.enterprise.ui.fragment.base.BaseFragment;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

import java.util.List;
import java.util.Observable;

import q.rorbin.badgeview.QBadgeView;

public class MyAppFragment extends BaseFragment implements MsgObserver, NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.my_app_list)
    ListView myAppList;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    Unbinder unbinder;

    QBadgeView badgeView;
    boolean needsReload = false;
    private AllAppMenuPresenter allAppMenuPresenter;

    private void reloadAppMenus() {
        loadAppMenus();
    }

    private void loadAppMenus() {
        stopPresenter(allAppMenuPresenter);
        allAppMenuPresenter = new AllAppMenuPresenter(getActivity());
        allAppMenuPresenter.init();
        allAppMenuPresenter.attachView(new HttpConnectView() {
            public void showAppMenus(List<AllAppBean> allAppMenus) {
                LogUtil.info("allAppMenus:" + RequestUtil.toJson(allAppMenus));
                //成功后显示appmenu
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
                MyAppListAdapter myAppListAdapter = new MyAppListAdapter(getActivity(), allAppMenus);
                myAppList.setAdapter(myAppListAdapter);
            }

            @Override
            public void onHttpError(String error) {
                //加载失败 错误界面
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_ERROR_PAGE);
                LogUtil.warn(error);
            }

            @Override
            public void onSuccess(Object response) {
                showAppMenus((List<AllAppBean>) response);
            }

            @Override
            public void onConnectError(String error) {
                //网络连接失败
                networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_CONNECT_ERROR);
                LogUtil.warn(error);
            }

        });
        allAppMenuPresenter.loadAllApps();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_app, container, false);
        unbinder = ButterKnife.bind(this, view);
        badgeView = new QBadgeView(getActivity());
        MsgManager.getInstance().registerObserver(this, badgeView);
        reloadAppMenus();
        networkloadinglayout.setOnRetryClickListner(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPresenter(allAppMenuPresenter);
        unbinder.unbind();
        MsgManager.getInstance().unregisterObserver(this, badgeView);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("myAppfragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        int page = (int) SPUtil.getValue("fragment_page", 0);
        if (needsReload) {
            reloadAppMenus();
            needsReload = false;
        }
        LogUtil.info("myAppfragment onResume isVisible " + isVisible() + " page " + page);
    }

    @Override
    public void update(Observable observable, Object data) {
        //收到消息后标记，在onResume中刷新列表
        needsReload = true;
        LogUtil.info("myAppfragment update");
    }


    @Override
    public void lazyLoad() {
        reloadAppMenus();
    }
}
