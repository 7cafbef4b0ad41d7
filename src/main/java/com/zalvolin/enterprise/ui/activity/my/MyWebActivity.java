/*
 * Shows a web page in a BridgeWebView whose address and title come from the intent extras
 * "web_url" and "web_title", with a progress bar, an error state and a back/close/add-more action
 * bar. onCreate binds the views and then calls loadIntentData, which sets the title and calls
 * setupWebView. setupWebView parses an optional "&_page=http" section out of the address to enable
 * an add-more button that opens another MyWebActivity, sets up the WebView clients and passes the
 * address to initJsWebView. The inherited mIsError flag links the callbacks: onReceivedError sets
 * it, onPageFinished and doUpdateVisitedHistory read it, and lazyLoad clears it before reloading.
 * PermissionGen sends permission results to the annotated methods by request code.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.activity.base.BaseWebActivity;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyWebActivity extends BaseWebActivity implements NetworkLoadingLayout.OnRetryClickListner {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.iv_close_action_bar)
    ImageView ivCloseActionBar;
    @BindView(R.id.iv_add_more)
    ImageView ivAddMore;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;

    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;

    @BindView(R.id.web_progress_bar)
    ProgressBar webProgressBar;

    @BindView(R.id.msg_web_view)
    BridgeWebView msgWebView;

    private String title;
    private String url;
    private String addMoreUrl;
    private String addMoreTitle;
    /**
     * The marker ends in "http", so only a follow-on address that starts with http counts;
     * everything from that "http" to the end of the address becomes addMoreUrl.
     */
    private String pageMarker = "&_page=http";
    /**
     * Marks the start of the add-more title, which runs up to the page marker.
     */
    private String titleMarker = "&_title=";


    private void setupWebView(String loadUrl) {

        if (loadUrl.contains(pageMarker)) {
            ivAddMore.setVisibility(View.VISIBLE);
            int startIndex = loadUrl.indexOf(pageMarker);
            // keep the "http" that follows the marker
            int start = startIndex + pageMarker.length() - 4;
            // Example: with the marker at index 20, start = 20 + 11 - 4 = 27, which skips the 7
            // characters of "&_page=" and lands on "http", so addMoreUrl runs from there to the
            // end of loadUrl.
            addMoreUrl = loadUrl.substring(start);

            if (loadUrl.contains(titleMarker) && loadUrl.indexOf(titleMarker) < startIndex) {
                int startTitle = loadUrl.indexOf(titleMarker);
                int titleIndex = startTitle + titleMarker.length();
                int endTitle = loadUrl.indexOf(pageMarker);
                addMoreTitle = loadUrl.substring(titleIndex, endTitle);
                LogUtil.info("startTitle:"+titleIndex+" end:"+endTitle+" mAddTitle:"+addMoreTitle);
            }
            LogUtil.info("start:"+start+" mAddUrl:"+addMoreUrl);
        }else{
            // Without the marker, addMoreUrl stays null, and a GONE button cannot be clicked to
            // launch with it.
            ivAddMore.setVisibility(View.GONE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // From Lollipop on, HTTP sub-resources on an HTTPS page are blocked; older versions
            // keep the WebView default.
            msgWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        msgWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the load is complete and the bar is hidden; any lower value shows the bar
                // at that position on its 0–100 scale.
                if (newProgress == 100) {
                    webProgressBar.setVisibility(View.GONE);
                    LogUtil.info("title " + msgWebView.getTitle());
                } else {
                    webProgressBar.setVisibility(View.VISIBLE);
                    webProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        initJsWebView(msgWebView,loadUrl, new BridgeWebViewClient(msgWebView) {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                // After a failed load the history is cleared, so going back does not return to the
                // failed page.
                if(mIsError){
                    msgWebView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (networkloadinglayout != null) {
                    // mIsError, set by onReceivedError during this load, decides between the
                    // network-error view and clearing the loading state.
                    if (mIsError) {
                        networkloadinglayout.showNetError();
                    } else {
                        networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
                    }
                }
                LogUtil.info("onPageFinished isError " + mIsError);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                mIsError = true;
                LogUtil.info("onReceivedError isError " + mIsError);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, and no path here lets it go on, so such
                // pages never render.
                sslErrorHandler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This overload has no tel: handling and defers to BridgeWebViewClient.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                if (uri.startsWith("tel:")) {
                    if (uri.contains("tel://")) {
                        mPhone = uri.replace("tel://", "");
                    } else {
                        mPhone = uri;
                    }
                    if (mPhone.contains("tel:")) {
                        mPhone = mPhone.replace("tel:", "");
                    }
                    showCallphoneDialog();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, uri);
            }
        });

    }

    private void loadIntentData() {
        // Either extra is null if the caller leaves it out; url goes to setupWebView, whose
        // contains call then throws on a missing "web_url".
        url = getIntent().getStringExtra("web_url");
        title = getIntent().getStringExtra("web_title");

        setActionBarTitle(title);
        LogUtil.info("title " + msgWebView.getTitle());
        if (msgWebView.getTitle() != null && !msgWebView.getTitle().equals("")) {
            setActionBarTitle(msgWebView.getTitle());
        }
        // Registers this activity for retry clicks, and showState NONE clears any loading or error
        // state before the first load.
        networkloadinglayout.setOnRetryClickListner(this);
        networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
       loadWebUrl();

    }

    private void loadWebUrl() {
        setupWebView(url);

    }

    @Override
    public void lazyLoad() {
        // The flag is reset before reloading so that an earlier failure does not bring back the
        // error view after a successful load.
        mIsError = false;
        msgWebView.loadUrl(url);
    }


    /**
     * PermissionGen calls these by request code: 100 for phone call, 102 for photo, 103 for
     * camera, 104 for location. Each one forwards to the matching base-class handler.
     */
    @PermissionFail(requestCode = 100)
    public void callFail() {
        callPhoneFail();
    }

    @PermissionSuccess(requestCode = 100)
    public void callSuccess() {
        callPhoneSuccess();
    }
    @PermissionFail(requestCode = 103)
    public void cameraFail() {
        callCameraFail();
    }

    @PermissionSuccess(requestCode = 103)
    public void cameraSuccess() {
        // The camera permission is checked again with ActivityCompat before callCameraSuccess
        // runs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callCameraSuccess();
        }
    }

    @PermissionFail(requestCode = 102)
    public void photoFail() {
        callCameraFail();
    }

    @PermissionSuccess(requestCode = 102)
    public void photoSuccess() {
        callPhotoSuccess();
    }

    @PermissionFail(requestCode = 104)
    public void locationFail() {
        callLocationFail();
    }

    @PermissionSuccess(requestCode = 104)
    public void locationSuccess() {
        callLocationSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, while the activity is still alive.
        destroyWebView(msgWebView);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to PermissionGen, which calls the @PermissionSuccess or
        // @PermissionFail method whose requestCode matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.iv_back_action_bar, R.id.iv_close_action_bar, R.id.iv_add_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                onBackPressed();
                break;
            case R.id.iv_close_action_bar:
                finish();
                break;
            case R.id.iv_add_more:
                // Opens a new instance of this activity for the add-more page. It uses the title
                // parsed from the address, or a fixed default when none was found.
                Intent intent = new Intent(MyWebActivity.this,MyWebActivity.class);
                intent.putExtra("web_title", addMoreTitle !=null?addMoreTitle:"新增申请");
                intent.putExtra("web_url",addMoreUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void setTitle(String title) {
        setActionBarTitle(title);
    }

}
