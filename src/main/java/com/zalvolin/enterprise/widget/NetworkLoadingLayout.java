/*
 * Overlay that inflates a fixed set of status children and shows one state at a time: a progress
 * indicator, a connection error, an error page, or one of several empty-content messages. Each
 * show method makes the layout visible, hides the children through hideAllViews, then reveals only
 * its own. showState maps the integer constants onto these methods. Tapping the refresh text
 * switches to the loading view and asks the registered OnRetryClickListner to load again.
 */
package com.zalvolin.enterprise.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolin.enterprise.R;

/**
 * NetworkLoadingLayout 是一个带网络请求加载进度以及请求失败之后的提示文字
 * <p/>
 * 通过调用 {@link #showLoading()}、{@link #showNetError()} 、 {@link #showNoOrder()}
 * {@link #showNoMsg()} 、{@link #hide()}等方法可以显示不同的视图。
 */
public class NetworkLoadingLayout extends RelativeLayout implements View.OnClickListener{


    /**
     * Codes accepted by showState; any other value matches no case and leaves the display
     * unchanged.
     */
    public static final int NET_LOADING_STATE_NONE=0;
    public static final int NET_LOADING_STATE_LOADING=1;
    public static final int NET_LOADING_STATE_CONNECT_ERROR=2;
    public static final int NET_LOADING_STATE_NO_ORDER=3;
    public static final int NET_LOADING_STATE_NO_REQUEST_ORDER=4;
    public static final int NET_LOADING_STATE_NO_MSG=5;
    public static final int NET_LOADING_STATE_ERROR_PAGE=6;
    public static final int NET_LOADING_STATE_NO_DATA=7;
    // 网络连接失败的 View
    private TextView tvNetConnectError;
    // 点击刷新
    private TextView tvNetConnectErrorRefresh;
    //没有网络或者其它来源提供了自定义视图的时候
    private LinearLayout llNetConnectError;
    //没有服务类型的订单
    private LinearLayout llNoOrder;
    //当联网正常,但是登录了没有收到订单，或者当天没有订单
    private TextView tvNoRequestOrder;
    //当消息为空的时候出现的界面
    private TextView tvNoMsg;
    //当数据为空的时候
    private TextView tvNoData;
    //加载失败的界面
    private TextView tvErrorPage;
    // 加载中
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    /**
     * Optional; a retry tap still switches to the loading view when none is set.
     */
    private OnRetryClickListner onRetryClickListner;




    public NetworkLoadingLayout(Context context) {
        super(context);
        initView();
    }

    public NetworkLoadingLayout(Context context, AttributeSet attrs ) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        // Attaches the inflated children to this layout, so the lookups below search its own
        // subtree. Every id must exist in that layout file, or the later calls on the field fail.
        inflate(getContext(), R.layout.network_loading_layout,this);

        tvNetConnectError = (TextView) findViewById(R.id.tv_net_connect_error);
        tvNetConnectErrorRefresh = (TextView) findViewById(R.id.tv_net_connect_error_refresh);
        llNetConnectError= (LinearLayout) findViewById(R.id.ll_net_connect_error);
        llNoOrder= (LinearLayout) findViewById(R.id.ll_no_order);
        tvNoData= (TextView) findViewById(R.id.tv_no_data);
        tvNoRequestOrder= (TextView) findViewById(R.id.tv_no_request_order);
        tvNoMsg= (TextView) findViewById(R.id.tv_no_msg);
        tvErrorPage= (TextView) findViewById(R.id.tv_error_page);
        progressLayout = (LinearLayout) findViewById(R.id.network_loading_layout_progressbar_layout);
        progressBar = (ProgressBar) findViewById(R.id.network_loading_layout_progressbar);
        // Applies only above API 22 (LOLLIPOP_MR1); older versions keep the drawable the layout
        // gave the ProgressBar.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.progress_anim);
            progressBar.setIndeterminateDrawable(drawable);
        }
        // Only the refresh text gets this listener, which onClick relies on.
        tvNetConnectErrorRefresh.setOnClickListener(this);
    }

    /**
     * llNetConnectError is not touched here or anywhere else in this class, so it keeps its
     * inflated visibility in every state.
     */
    private void hideAllViews(){
        tvNetConnectError.setVisibility(GONE);
        tvNetConnectErrorRefresh.setVisibility(GONE);
        llNoOrder.setVisibility(GONE);
        tvNoRequestOrder.setVisibility(GONE);
        tvNoMsg.setVisibility(GONE);
        tvNoData.setVisibility(GONE);
        tvErrorPage.setVisibility(GONE);
        progressLayout.setVisibility(GONE);
    }


    public void showLoading() {
        setVisibility(VISIBLE);
        hideAllViews();
        progressLayout.setVisibility(VISIBLE);
    }

    /**
     * Example: showState(2) calls showNetError, which shows the error text together with the
     * refresh button.
     */
    public void showState(int state){
        switch (state){
            case NET_LOADING_STATE_NONE:
                hide();
                break;
            case NET_LOADING_STATE_LOADING:
                showLoading();
                break;
            case NET_LOADING_STATE_CONNECT_ERROR:
                showNetError();
                break;
            case NET_LOADING_STATE_NO_ORDER:
                showNoOrder();
                break;
            case NET_LOADING_STATE_NO_REQUEST_ORDER:
                showNoRequestOrder();
                break;
            case NET_LOADING_STATE_NO_MSG:
                showNoMsg();
                break;
            case NET_LOADING_STATE_ERROR_PAGE:
                showErrorPage();
                break;
            case NET_LOADING_STATE_NO_DATA:
                showNoData();
                break;
        }

    }
    /**
     * One of two states that show the refresh button, the other being showErrorPage.
     */
    public void showNetError() {
        setVisibility(VISIBLE);
        hideAllViews();
        tvNetConnectError.setVisibility(VISIBLE);
        tvNetConnectErrorRefresh.setVisibility(VISIBLE);
    }

    public void showNoOrder(){
        setVisibility(VISIBLE);
        hideAllViews();
        llNoOrder.setVisibility(VISIBLE);
    }
    public void showNoRequestOrder(){
        setVisibility(VISIBLE);
        hideAllViews();
        tvNoRequestOrder.setVisibility(VISIBLE);
    }
    public void showNoMsg(){
        setVisibility(VISIBLE);
        hideAllViews();
        tvNoMsg.setVisibility(VISIBLE);
    }
    public void showErrorPage(){
        setVisibility(VISIBLE);
        hideAllViews();
        tvErrorPage.setVisibility(VISIBLE);
        tvNetConnectErrorRefresh.setVisibility(VISIBLE);
    }
    public void showNoData(){
        setVisibility(VISIBLE);
        hideAllViews();
        tvNoData.setVisibility(VISIBLE);
    }

    public OnRetryClickListner getOnRetryClickListner() {
        return onRetryClickListner;
    }

    /**
     * Hides only the outer layout; child visibility stays as it was until the next show call
     * resets it.
     */
    public void hide() {

        if (getVisibility()!=GONE){
            setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_net_connect_error_refresh:
                // Taps are ignored while the progress view is showing, so a second tap before
                // another state appears does nothing.
                if (progressLayout.getVisibility() != View.VISIBLE) {
                    // 点击后即显示加载状态
                    showLoading();
                    if(null != onRetryClickListner){
                        onRetryClickListner.lazyLoad();
                    }
                }
                break;
        }
    }

    public void setOnRetryClickListner(OnRetryClickListner onRetryClickListner) {
        this.onRetryClickListner = onRetryClickListner;
    }

    /**
     * Callback for the retry tap; lazyLoad runs after the loading view is already shown.
     */
    public interface OnRetryClickListner {
        void lazyLoad();
    }
}
