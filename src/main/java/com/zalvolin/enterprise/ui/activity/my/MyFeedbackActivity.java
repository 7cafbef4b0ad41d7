/*
 * Collects written feedback and posts it to the server. A text watcher updates a length counter
 * and enables the submit button only while the field has text. Submitting builds a FeedbackBean
 * with device and app details and sends it through a FeedbackPresenter, whose callbacks show a
 * toast, close the progress dialog and, on success, finish the screen.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.update.FeedbackBean;
import com.zalvolin.enterprise.presenter.update.FeedbackPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.Utils;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.ResponseBody;

public class MyFeedbackActivity extends BaseActivity {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.et_reject_order_other)
    EditText etRejectOrderOther;
    @BindView(R.id.tv_return_other_count)
    TextView tvReturnOtherCount;
    @BindView(R.id.btn_reject_order_commit)
    Button btnRejectOrderCommit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.my_feedback);
        addCommentWatcher();
    }

    /**
     * 增加意见输入监听器
     */
    private void addCommentWatcher() {
        etRejectOrderOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts every character, spaces included. For example, typing "ok"
                // shows 2/500 and enables the button; clearing the field shows 0/500 and disables
                // it.
                int length = etRejectOrderOther.getText().length();
                tvReturnOtherCount.setText(length + "/500");
                btnRejectOrderCommit.setEnabled(length > 0);
            }
        });
    }

    @OnClick({R.id.btn_reject_order_commit, R.id.iv_back_action_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_reject_order_commit:
                submitFeedback();
                break;
        }
    }

    /**
     * 请求提交反馈
     */
    private void submitFeedback() {

        // The text is checked untrimmed, so input made only of spaces passes and is sent.
        if (TextUtils.isEmpty(etRejectOrderOther.getText().toString())) {
            toast("反馈意见不能为空");
            return;
        }

        TCAgent.onEvent(this, "意见反馈");

        FeedbackPresenter feedbackPresenter = new FeedbackPresenter(this);
        feedbackPresenter.init();
        // HttpResponseView is used raw here: onSuccess receives an Object and casts it to
        // ResponseBody, so the presenter has to deliver that type.
        feedbackPresenter.attachView(new HttpResponseView() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((ResponseBody) o);
            }

            public void handleSuccess(ResponseBody body) {
                toast("已收到您的反馈意见");
                dimissProgressDialog();
                // The screen closes only on success. On error the text stays in place for another
                // try.
                finish();
            }

            @Override
            public void onError(String msg) {
                toast(msg);
                dimissProgressDialog();
            }
        });

        FeedbackBean body = new FeedbackBean();
        // The request carries the app type, channel, device model, system type, app version and
        // the feedback text. App type and system type are fixed codes.
        body.setApp_type("2");
        body.setCanal(Utils.getChannel());
        body.setDevide_type(Build.MODEL);
        body.setSystem_type("1");
        body.setVersion(Utils.getVersionName(this));
        body.setSuggest_content(etRejectOrderOther.getText().toString());

        feedbackPresenter.submitFeedback(body);
        // Shown right after the request is issued and closed by either callback.
        showProgressDialog("正在提交...");
        RequestUtil.toJson(body);
    }
}
