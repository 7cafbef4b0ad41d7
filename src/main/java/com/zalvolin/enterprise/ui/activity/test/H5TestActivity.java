/*
 * Debug screen that lists fixed test pages and opens any of them, or a typed URL, in
 * MyWebActivity. onCreate fills the labels and the input box, and a single click handler maps the
 * clicked view's id to a URL. openWebPage then starts the web screen with the title and URL as
 * extras, and it does nothing when the URL is empty.
 */
package com.zalvolin.enterprise.ui.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;

/**
 * H5测试页面
 */
public class H5TestActivity extends BaseActivity {

    @BindView(R.id.tv_test0)
    TextView tvTest0;
    @BindView(R.id.tv_test1)
    TextView tvTest1;
    @BindView(R.id.tv_test2)
    TextView tvTest2;
    @BindView(R.id.tv_test3)
    TextView tvTest3;
    @BindView(R.id.tv_test4)
    TextView tvTest4;
    @BindView(R.id.et_test)
    EditText etTest;
    @BindView(R.id.btn_test)
    Button btnTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the content view that was just inflated.
        setContentView(R.layout.activity_h5_test);
        ButterKnife.bind(this);
        tvTest1.setText("http://h5.test.example/#/equCount");
        tvTest2.setText("http://h5.test.example/#/partCount");
        tvTest3.setText("http://h5.test.example/#/consumablesCount");
        // tv_test4 shows a text label rather than a URL, yet clicking it opens the site root that
        // etTest starts with.
        tvTest4.setText("初始化sessionid");
        etTest.setText("http://h5.test.example/#/");
    }

    @OnClick({R.id.tv_test0, R.id.tv_test1, R.id.tv_test2, R.id.tv_test3, R.id.tv_test4, R.id.btn_test})
    public void onViewClicked(View view) {
        String url = null;
        // Each bound id picks one URL, and any other id returns without opening anything. For
        // btn_test the URL is whatever is currently typed into etTest.
        switch (view.getId()) {
            case R.id.tv_test0:
                url = "file:///android_asset/jsbridge2.html";
                break;
            case R.id.btn_test:
                url = etTest.getText().toString();
                break;
            case R.id.tv_test1:
                url = "http://h5.test.example/#/equCount";
                break;
            case R.id.tv_test2:
                url = "http://h5.test.example/#/partCount";
                break;
            case R.id.tv_test3:
                url = "http://h5.test.example/#/consumablesCount";
                break;
            case R.id.tv_test4:
                url = "http://h5.test.example/#/";
                break;
            default:
                return;
        }
        openWebPage(url);
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(this, MyWebActivity.class);
        intent.putExtra("web_title", "测试Android-Js调用");
        // An empty typed URL launches nothing and shows no toast. The title extra is set even in
        // that case but never sent, because the intent is not started.
        if (!TextUtils.isEmpty(url)) {
            toast("正在加载" + url);
            intent.putExtra("web_url", url);
            startActivity(intent);
        }
    }
}
