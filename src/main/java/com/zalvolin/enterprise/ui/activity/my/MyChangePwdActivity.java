/*
 * Lets the user change their password. Both edit fields feed a TextWatcher that enables the submit
 * button only when both trimmed values are non-empty. Two eye buttons switch each field between
 * masked and plain text. On submit, the trimmed old and new passwords last captured by the watcher
 * are hashed with MD5Encrypt, put in a ModifyPwdBean and sent through a ModifyPwdPresenter. Its
 * callbacks close the progress dialog and then either finish the screen or show the error.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.login.ModifyPwdBean;
import com.zalvolin.enterprise.net.MD5Encrypt;
import com.zalvolin.enterprise.presenter.login.ModifyPwdPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.TxtUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MyChangePwdActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.my_info_old_pwd)
    EditText myInfoOldPwd;
    @BindView(R.id.ib_my_info_old_pwd)
    ImageButton ibMyInfoOldPwd;
    @BindView(R.id.my_info_new_pwd)
    EditText myInfoNewPwd;
    @BindView(R.id.ib_my_info_new_pwd)
    ImageButton ibMyInfoNewPwd;
    @BindView(R.id.btn_change_pwd)
    Button btnChangePwd;
    @BindView(R.id.forget_pwd_progress)
    ProgressBar forgetPwdProgress;
    @BindView(R.id.ll_forget_pwd_form)
    LinearLayout llForgetPwdForm;
    /**
     * Each visibility flag must match the transformation method actually set on its field. The
     * new-password field is made plain in initViews, so its flag starts as true.
     */
    private boolean oldPwdVisible = false;
    private boolean newPwdVisible = true;
    /**
     * Trimmed field contents, refreshed on every text change by updateSubmitButton and read by
     * submitChangePwd. They are null until the first edit.
     */
    private String oldPwd;
    private String newPwd;
    private ModifyPwdPresenter presenter;

    /**
     * 初始化界面
     */
    private void initViews() {
        setActionBarTitle(R.string.user_info_change_pwd);
        addTextWatchers();

        // Shows the new password as plain text from the start, matching newPwdVisible = true. Each
        // eye tap then flips both the flag and the icon.
        myInfoNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * 增加输入监听
     */
    private void addTextWatchers() {
        // The activity itself watches both fields, so a change in either one re-evaluates the
        // button.
        myInfoOldPwd.addTextChangedListener(this);
        myInfoNewPwd.addTextChangedListener(this);
    }

    /**
     * 切换原密码显示状态
     */
    private void toggleOldPwdVisibility(EditText editText) {
        if (oldPwdVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            oldPwdVisible = false;
            ibMyInfoOldPwd.setImageResource(R.mipmap.pwd_invisible);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            oldPwdVisible = true;
            ibMyInfoOldPwd.setImageResource(R.mipmap.pwd_visible);
        }

        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 切换新密码显示状态
     */
    private void toggleNewPwdVisibility(EditText editText) {
        if (newPwdVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPwdVisible = false;
            ibMyInfoNewPwd.setImageResource(R.mipmap.pwd_invisible);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPwdVisible = true;
            ibMyInfoNewPwd.setImageResource(R.mipmap.pwd_visible);
        }
        editText.setSelection(editText.getText().length());
    }


    /**
     * 根据输入更新提交按钮状态
     */
    private void updateSubmitButton() {
        oldPwd = myInfoOldPwd.getText().toString().trim();
        newPwd = myInfoNewPwd.getText().toString().trim();

        // Both values are trimmed before the check, so a field holding only spaces is passed in as
        // an empty string.
        btnChangePwd.setEnabled(TxtUtil.isNotEmpty(oldPwd) && TxtUtil.isNotEmpty
                (newPwd));
    }

    /**
     * 修改密码
     */
    private void submitChangePwd() {

        TCAgent.onEvent(this, "修改密码");
        // 接口调用
        presenter = new ModifyPwdPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                handleSuccess(body);
            }

            public void handleSuccess(ResponseBody body) {
                MyChangePwdActivity.this.dimissProgressDialog();
                MyChangePwdActivity.this.toast("修改成功");
                // The screen closes only after a successful change. On error the form stays open
                // with its input so the user can try again.
                finish();
            }

            @Override
            public void onError(String msg) {
                MyChangePwdActivity.this.dimissProgressDialog();
                toast(msg);
            }

        });

        ModifyPwdBean body = new ModifyPwdBean();

        // 加密
        String oldPwd = MD5Encrypt.encrypt(this.oldPwd);
        // These locals shadow the fields. Only the MD5 hashes of the trimmed passwords are put in
        // the request body, not the typed text.
        String newPwd = MD5Encrypt.encrypt(this.newPwd);

        body.setOld_password(oldPwd);
        body.setNew_password(newPwd);
        // RequestUtil turns the bean into an OkHttp RequestBody for the presenter.
        RequestBody requestBody = RequestUtil.toRequestBody(body);
        presenter.modifyPassword(requestBody);

        // This dialog is closed by dimissProgressDialog in both the success and the error
        // callback.
        showProgressDialog("正在修改...");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * 前后文本（EditText）改变时，通知更新按钮状态
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in either field, keeping oldPwd, newPwd and the button state up to
        // date.
        updateSubmitButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_change_pwd);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.iv_back_action_bar, R.id.btn_change_pwd, R.id.ib_my_info_old_pwd, R.id.ib_my_info_new_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.ib_my_info_old_pwd:
                toggleOldPwdVisibility(myInfoOldPwd);
                break;
            case R.id.ib_my_info_new_pwd:
                toggleNewPwdVisibility(myInfoNewPwd);
                break;
            // The button can only be tapped once updateSubmitButton has enabled it, which requires
            // both trimmed fields to be non-empty.
            case R.id.btn_change_pwd:
                submitChangePwd();
                break;
        }
    }
}
