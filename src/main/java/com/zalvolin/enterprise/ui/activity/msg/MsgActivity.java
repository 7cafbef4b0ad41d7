package com.zalvolin.enterprise.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.MsgAdapter;
import com.zalvolin.enterprise.model.msg.MsgItemBean;
import com.zalvolin.enterprise.model.msg.MsgListBean;
import com.zalvolin.enterprise.model.msg.MsgReadBean;
import com.zalvolin.enterprise.presenter.msg.MsgHandlePresenter;
import com.zalvolin.enterprise.presenter.msg.MsgListPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;
import com.zalvolin.enterprise.widget.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

public class MsgActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {
	@BindView(R.id.iv_back_action_bar)
	ImageView ivBackActionBar;
	@BindView(R.id.txt_action_bar)
	TextView txtActionBar;
	@BindView(R.id.msg_read_all)
	TextView msgReadAll;
	@BindView(R.id.networkloadinglayout)
	NetworkLoadingLayout networkloadinglayout;
	@BindView(R.id.msg_list)
	XListView msgList;

	private List<MsgItemBean> msgItems;
	private MsgListPresenter listPresenter;
	private MsgHandlePresenter handlePresenter;
	private MsgAdapter msgAdapter;
	private int pageIndex;
	private int errorState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		//设置标题
		setActionBarTitle(R.string.my_msg_notice);

		msgItems = new ArrayList<>();
		msgAdapter = new MsgAdapter(this, msgItems);
		msgList.setAdapter(msgAdapter);
		msgList.setPullRefreshEnable(true);
		msgList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadPage(1);
			}

			@Override
			public void onLoadMore() {
				loadPage(pageIndex);
			}
		});
		msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TCAgent.onEvent(MsgActivity.this, "查看消息详情");
				msgItems.get(position - 1).setRead_status("1");
				msgAdapter.setMsgItems(msgItems);
				openMessage(msgItems.get(position - 1));
				//清除通知栏消息
				String push_no = msgItems.get(position - 1).getPush_no();
				if (!TextUtils.isEmpty(push_no)) {
					try {
						int notifyId = Integer.parseInt(push_no);
						JPushInterface.clearNotificationById(MsgActivity.this, notifyId);
						LogUtil.info("notifyid:" + notifyId);
					} catch (Exception e) {
						LogUtil.warn(e.toString());
					}
				}
			}
		});

		listPresenter = new MsgListPresenter(this);
		listPresenter.init();
		listPresenter.setView(new HttpConnectView() {
			@Override
			public void onSuccess(Object object) {
				handleList((MsgListBean) object);
			}

			@Override
			public void onHttpError(String message) {
				msgList.stopRefresh();
				msgList.stopLoadMore();
				networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_ERROR_PAGE);
			}

			@Override
			public void onConnectError(String message) {
				msgList.stopRefresh();
				msgList.stopLoadMore();
				networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_CONNECT_ERROR);
			}
		});
		//重新加载
		networkloadinglayout.setOnRetryClickListner(this);

		loadPage(1);
	}

	@Override
	public void lazyLoad() {
		loadPage(1);
	}

	private void handleList(final MsgListBean msgListBean) {
		msgList.stopRefresh();
		msgList.stopLoadMore();
		RequestUtil.toJson(msgListBean);
		//设置adapter   新数据
		if (pageIndex <= 2) {
			msgItems = msgListBean.getRows();
		} else {
			msgItems.addAll(msgListBean.getRows());
		}
		if (msgItems != null && msgItems.size() > 0) {
			networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
			msgAdapter.setMsgItems(msgItems);

			if (msgItems.size() >= msgListBean.getTotal()) {
				msgList.setPullLoadEnable(false);
			} else {
				msgList.setPullLoadEnable(true);
			}
		} else {
			networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NO_MSG);
		}

	}

	private void loadPage(int page) {
		this.pageIndex = page + 1;
		listPresenter.loadMsgList(page, 20);
	}

	@OnClick({R.id.iv_back_action_bar, R.id.msg_read_all})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back_action_bar:
				finish();
				break;
			case R.id.msg_read_all:
				markAllRead();
				break;
		}
	}

	/**
	 * 打开消息
	 */
	private void openMessage(MsgItemBean messageBean) {
		RequestUtil.toJson(messageBean);
		MsgManager.getInstance().notifyMsgChanged(true);
		markAsRead(messageBean.getId());
		try {
			if (false) {
				throw (JSONException) null;
			}
			String type = messageBean.getType();
			if (TextUtils.isEmpty(type)) {
				toast("消息数据异常，无法打开");
			} else {
				String url = messageBean.getUrl();
				if (TextUtils.isEmpty(url)) {
					LogUtil.warn("url为空，无法打开");
				} else {
					Intent intent = new Intent(MsgActivity.this, MyWebActivity.class);
					if (messageBean.getId() != null) {
						intent.putExtra("msg_id", messageBean.getId());
					}
					intent.putExtra("web_url", url);
					intent.putExtra("web_title", "消息详情");
					startActivity(intent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorState = 2;
			showInvalidMessage(messageBean);
		}
	}

	/**
	 * 显示无效消息提示
	 */
	private void showInvalidMessage(MsgItemBean message) {
		toast("消息数据异常，无法打开");
	}


	private void markAsRead(String msgId) {
		if (TextUtils.isEmpty(msgId)) {
			return;
		}

		if (handlePresenter == null) {
			handlePresenter = new MsgHandlePresenter(this);
		}
		handlePresenter.init();
		handlePresenter.setView(new HttpConnectView() {
			@Override
			public void onSuccess(Object object) {
				handleResponse((ResponseBody) object);
			}

			private void handleResponse(ResponseBody object) {
				try {
					LogUtil.info(object.string());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onHttpError(String message) {
				toast(message);
			}

			@Override
			public void onConnectError(String message) {
				toast(message);
			}
		});
		MsgReadBean msgReadBean = new MsgReadBean();
		List<String> ids = new ArrayList<>();
		ids.add(msgId);
		msgReadBean.setIds(ids);
		handlePresenter.handleMsg(msgReadBean);
	}

	private void markAllRead() {
		if (handlePresenter == null) {
			handlePresenter = new MsgHandlePresenter(this);
		}
		handlePresenter.init();
		handlePresenter.setView(new HttpConnectView() {
			@Override
			public void onSuccess(Object object) {
				handleResponse((ResponseBody) object);
			}

			@Override
			public void onHttpError(String message) {
				dimissProgressDialog();
				toast(message);
			}

			@Override
			public void onConnectError(String message) {
				dimissProgressDialog();
				toast(message);
			}
		});
		handlePresenter.markAllRead();
		showProgressDialog("正在提交数据");
	}

	private void handleResponse(ResponseBody object) {
		dimissProgressDialog();
		toast("已全部标记为已读");
		loadPage(1);
		//通知消息已读
		MsgManager.getInstance().notifyMsgChanged(true);
	}
}
