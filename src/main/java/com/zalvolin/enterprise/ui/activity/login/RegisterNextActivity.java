/*
 * Second registration step. The user enters a name and password. The password is hashed with MD5
 * and submitted through RegisterPresenter, together with the registration id and invite code from
 * the previous screen. The submit button is enabled only while the name is non-empty and the
 * password passes TxtUtil's check, and this is rechecked after every edit. On success it opens
 * RegisterBackActivity and closes itself; on failure it shows the error.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.net.MD5Encrypt;
import com.zalvolin.enterprise.presenter.login.RegisterPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.TxtUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.ResponseBody;

/**
 * 注册第二步：填写姓名和登录密码
 */
public class RegisterNextActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText etName;
    private EditText etPwd;
    private Button btnRegister;
    private String registerId;
    private String inviteCode;
    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        setActionBarTitle(R.string.login_register);

        // Both values come from the launching intent. If they are absent they stay null and go to
        // the presenter unchanged.
        registerId = getIntent().getStringExtra("register_id");
        inviteCode = getIntent().getStringExtra("invite_code");
        LogUtil.info("register_id:" + registerId + " ret:" + getIntent().getIntExtra("ret", 0));

        etName = (EditText) findViewById(R.id.et_name_register_next);
        etPwd = (EditText) findViewById(R.id.et_pwd_register_next);
        btnRegister = (Button) findViewById(R.id.btn_register_next);
        // Both fields share this activity as their watcher, so editing either one rechecks the
        // button.
        etName.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        btnRegister.setOnClickListener(this);
        findViewById(R.id.iv_back_action_bar).setOnClickListener(this);

        registerPresenter = new RegisterPresenter(this);
        registerPresenter.init();
        // Both callbacks dismiss the progress dialog that register opens.
        registerPresenter.attachView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                dimissProgressDialog();
                //注册成功
                startActivity(new Intent(RegisterNextActivity.this, RegisterBackActivity.class));
                // Closes this step after starting the result screen, so going back does not return
                // to the filled-in form.
                finishBySelf();
            }

            @Override
            public void onError(String error) {
                dimissProgressDialog();
                toast(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_next:
                register();
                break;
            case R.id.iv_back_action_bar:
                finish();
                break;
        }
    }

    private void register() {
        String name = etName.getText().toString().trim();
        // The password is trimmed before hashing, so outer spaces never reach the hash. Only the
        // 32-character hex digest is sent.
        String password = MD5Encrypt.encrypt(etPwd.getText().toString().trim());
        registerPresenter.completeRegister(registerId, inviteCode, name, password);
        // The request starts before the dialog appears, and the view callbacks above close the
        // dialog.
        showProgressDialog("正在提交数据...");
    }

    //姓名不为空且密码有效时可提交
    private void updateButtonState() {
        // Checks the same trimmed values that register submits. For example, a password of only
        // spaces is checked as an empty string.
        btnRegister.setEnabled(TxtUtil.isNotEmpty(etName.getText().toString().trim())
                && TxtUtil.isValidPassword(etPwd.getText().toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change to either field, so the button always reflects both current
        // values.
        updateButtonState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the presenter to stopPresenter once the screen is destroyed, after the base class
        // teardown.
        stopPresenter(registerPresenter);
    }
}
