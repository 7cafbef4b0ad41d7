package com.zalvolin.enterprise.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.msg.MsgReadBean;
import com.zalvolin.enterprise.presenter.msg.MsgHandlePresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 消息详情页
 */

public class MsgDetailActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {
	@BindView(R.id.iv_back_action_bar)
	ImageView ivBackActionBar;
	@BindView(R.id.txt_action_bar)
	TextView txtActionBar;
	@BindView(R.id.networkloadinglayout)
	NetworkLoadingLayout networkloadinglayout;
	@BindView(R.id.msg_web_view)
	WebView msgWebView;
	@BindView(R.id.web_progress_bar)
	ProgressBar webProgressBar;

	private String msgUrl;
	private String msgId;
	private MsgHandlePresenter handlePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_msg_detail);
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		//获取消息id
		Intent intent = getIntent();
		msgId = intent.getStringExtra("msg_id");
		//取得连接
		msgUrl = intent.getStringExtra("msg_url");
		//设置标题
		setActionBarTitle("消息详情");
		//设置重设加载监听
		networkloadinglayout.setOnRetryClickListner(this);
		//加载连接
		loadUrl(msgUrl);

		//更新消息已读
		markRead();
	}

	private void markRead() {
		if (msgId == null) {
			return;
		}
		handlePresenter = new MsgHandlePresenter(this);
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

	/**
	 * 设置web view的url
	 */
	private void loadUrl(String url) {
		msgWebView.loadUrl(url);
		msgWebView.setWebViewClient(new WebViewClient());
		//设置webview支持javascript
		msgWebView.getSettings().setJavaScriptEnabled(true);
		//设置进度
		msgWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				if (newProgress == 100) {
					webProgressBar.setVisibility(View.GONE);
				} else {
					webProgressBar.setVisibility(View.VISIBLE);
					webProgressBar.setProgress(newProgress);
				}
				networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);

				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	public void lazyLoad() {
		loadUrl(msgUrl);
	}

	@OnClick(R.id.iv_back_action_bar)
	public void onViewClicked() {
		finish();
	}
}
