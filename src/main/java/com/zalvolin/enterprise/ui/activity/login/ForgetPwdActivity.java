/*
 * Drives a password-reset screen where the user enters a phone number, requests an SMS code, types
 * the code and a new password, then submits. Every text change in the three fields calls
 * updateButtonStates. It enables the send-code button only for a valid phone, and the submit
 * button only when phone, code and password all pass the TxtUtil checks. Sending a code starts a
 * SendSmsPresenter and a TickTask countdown on the code button, and keeps the session_id from the
 * reply. resetPassword later sends that sessionId with the phone, the code and the MD5-hashed
 * password. onDestroy releases the presenters and the countdown.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.net.MD5Encrypt;
import com.zalvolin.enterprise.presenter.login.ChangePwdPresenter;
import com.zalvolin.enterprise.presenter.login.SendSmsPresenter;
import com.zalvolin.enterprise.presenter.login.SessionIdPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.EmojiFilter;
import com.zalvolin.enterprise.utils.FilterUtils;
import com.zalvolin.enterprise.utils.ModelUtils;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.TickTask;
import com.zalvolin.enterprise.utils.TxtUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面
 */

public class ForgetPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.et_phone_forget_pwd)
    EditText etPhoneForgetPwd;
    @BindView(R.id.et_pwd_forget_pwd_verify)
    EditText etPwdForgetPwdVerify;
    @BindView(R.id.btn_pwd_eyes_forget_pwd_very)
    Button btnPwdEyesForgetPwdVery;
    @BindView(R.id.et_pwd_forget_pwd)
    EditText etPwdForgetPwd;
    @BindView(R.id.ib_pwd_eyes_forget_pwd)
    ImageButton ibPwdEyesForgetPwd;
    @BindView(R.id.error_txt_prompt)
    TextView errorTxtPrompt;
    @BindView(R.id.btn_forget_pwd)
    Button btnForgetPwd;
    @BindView(R.id.ll_forget_pwd_form)
    LinearLayout llForgetPwdForm;
    /**
     * Trimmed copies of the three inputs, refreshed only by updateButtonStates. The click handlers
     * therefore use the values seen at the last text change.
     */
    private String phone;
    private String verifyCode;
    private String password;
    private SessionIdPresenter sessionIdPresenter;
    /**
     * Stays null until a successful SMS reply is parsed. If no session_id was parsed,
     * resetPassword sends null for s_id.
     */
    String sessionId;
    /**
     * Starts false, which matches the masked field, and flips on each eye-button click.
     */
    private boolean passwordVisible;//密码眼睛是否可见标志
    private SendSmsPresenter sendSmsPresenter;
    /**
     * Replaced on every code request. onError and onDestroy call setRecovery on the latest one.
     */
    private TickTask countDownTask;
    private ChangePwdPresenter changePwdPresenter;
    /**
     * Set just before the emoji rollback's setText so the watcher's re-entrant callbacks skip
     * their own logic. previousText holds the password text from before the latest user edit.
     */
    private boolean ignoreTextChange;
    private String previousText = "";

    /**
     * The phone and code fields use the activity itself as watcher. The password field gets its
     * own watcher, which also rolls back emoji input before refreshing the buttons.
     */
    private void setupViews() {
        setActionBarTitle("忘记密码");
        FilterUtils.applyFilters(etPwdForgetPwd);
        //手机号输入框输入监听
        etPhoneForgetPwd.addTextChangedListener(this);
        //验证码输入框输入监听
        etPwdForgetPwdVerify.addTextChangedListener(this);
        //设置密码输入框输入监听
        etPwdForgetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshots the text before each user edit so it can be restored. It is skipped
                // during the rollback so the snapshot is not overwritten.
                if (!ignoreTextChange) {
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreTextChange) {
                    // Only a two-char insertion is checked, the size of a surrogate pair. Typing
                    // one such emoji gives count 2, while single characters and longer pastes are
                    // not checked.
                    if (count == 2) {
                        String input = s.toString().substring(start, start + 2);
                        boolean result = EmojiFilter.isNotEmoji(input);
                        if (!result) {
                            // setText fires this watcher again. With the flag set, the nested
                            // onTextChanged only clears it, and its afterTextChanged still
                            // refreshes the buttons.
                            ignoreTextChange = true;
                            etPwdForgetPwd.setText(previousText);
                            etPwdForgetPwd.invalidate();
                            // setText leaves the cursor at the start, so it is moved to the end.
                            // This is skipped when the restored text has fewer than two
                            // characters.
                            if (etPwdForgetPwd.getText().length() > 1) {
                                Selection.setSelection(etPwdForgetPwd.getText(), etPwdForgetPwd.getText().length());
                            }
                        }
                    }
                } else {
                    ignoreTextChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonStates();
            }
        });
    }

    /**
     * 控制密码输入框的可见性
     *
     * @param editText 待切换的EditText
     */
    private void togglePasswordVisibility(EditText editText) {
        // The field's transformation flips between masked and plain. The icon always changes on
        // ibPwdEyesForgetPwd, whatever field is passed.
        if (passwordVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
            ibPwdEyesForgetPwd.setImageResource(R.mipmap.pwd_invisible);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
            ibPwdEyesForgetPwd.setImageResource(R.mipmap.pwd_visible);
        }
        // Changing the transformation resets the cursor, so it is put back at the end of the text.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 更新提交按钮的可用状态
     */
    private void updateButtonStates() {
        // Values are trimmed first. For example, "abc123 " with a trailing space is checked as
        // "abc123".
        phone = etPhoneForgetPwd.getText().toString().trim();
        password = etPwdForgetPwd.getText().toString().trim();
        verifyCode = etPwdForgetPwdVerify.getText().toString().trim();
        // The send-code button depends only on the phone.
        if (TxtUtil.isValidPhone(phone)) {
            btnPwdEyesForgetPwdVery.setEnabled(true);
        } else {
            btnPwdEyesForgetPwdVery.setEnabled(false);
        }
        if (TxtUtil.isValidPhone(phone) && TxtUtil.isValidPassword(password) && TxtUtil.isValidVerifyCode(verifyCode)) {
            btnForgetPwd.setEnabled(true);
        } else {
            btnForgetPwd.setEnabled(false);
        }
    }

    /**
     * 校验手机号是否格式正确,并发送短息验证码
     */
    private void validatePhoneAndSendCode() {
        // Uses the cached phone, so the check reflects the last text change before the click.
        if (TxtUtil.isValidPhone(phone)) {
            sendVerifyCode();
        } else {
            Toast.makeText(this, "手机号码无效", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendVerifyCode() {
        // The old presenter goes to stopPresenter before being replaced, so a second request does
        // not leave the first one attached.
        stopPresenter(sendSmsPresenter);
        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.init();
        sendSmsPresenter.setView(new HttpResponseView<ResponseBody>() {
            /**
             * 解析session id
             */
            public void parseSessionId(ResponseBody body) {
                try {
                    String bodyString = body.string();
                    if (bodyString == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(bodyString);
                    sessionId = jsonObject.getString("session_id");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ResponseBody body) {
                parseSessionId(body);
                toast("验证码发送成功");
            }

            @Override
            public void onError(String errorInfo) {
                toast(errorInfo);
                // On failure the countdown gets setRecovery, the same call onDestroy makes.
                if (countDownTask != null) {
                    countDownTask.setRecovery();
                }
            }
        });
        // The countdown starts right after the request is sent, without waiting for the reply.
        sendSmsPresenter.sendSms(phone);
        countDownTask = new TickTask(getApplicationContext(), btnPwdEyesForgetPwdVery);
        // Runs on the thread-pool executor so the task does not wait behind other AsyncTasks on
        // the default serial executor. The argument 60 is passed to TickTask.
        countDownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60);
    }

    /**
     * 重新设置密码网络请求
     */
    private void resetPassword() {
        //上传（忘记密码修改）自定义事件
        TCAgent.onEvent(this, "忘记密码修改");
        // Same replace-before-create pattern as sendVerifyCode, so repeated submits keep only one
        // presenter.
        stopPresenter(changePwdPresenter);
        changePwdPresenter = new ChangePwdPresenter(this);
        changePwdPresenter.init();
        changePwdPresenter.attachView(new HttpResponseView<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody body) {
                onPasswordChanged(body);
            }

            private void onPasswordChanged(ResponseBody body) {
                // The dialog opened at the end of resetPassword is dismissed on both success and
                // error. Only success closes the screen.
                dimissProgressDialog();
                toast("修改密码成功");
                finish();
            }

            @Override
            public void onError(String errorInfo) {
                dimissProgressDialog();
                toast(errorInfo);
            }
        });

        //拼接要提交的请求参数
        Map params = new HashMap<>();
        // Only the password is hashed. The phone, s_id and verify_code are sent as typed or
        // received.
        String encryptedPassword = MD5Encrypt.encrypt(password);
        params.put("new_password", encryptedPassword);
        params.put("mobile", phone);
        params.put("s_id", sessionId);
        params.put("verify_code", verifyCode);
        RequestBody bodyParams = RequestUtil.toRequestBody(params);
        changePwdPresenter.changePassword(bodyParams);
        // The progress dialog is shown after the request is issued. Both callbacks dismiss it.
        showProgressDialog("正在修改密码...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        // Only when ModelUtils.isHuawei() is true and the API level is at least O_MR1, the
        // password field switches to a plain text input type. Masking then comes solely from the
        // transformation method.
        if (ModelUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            etPwdForgetPwd.setInputType(InputType.TYPE_CLASS_TEXT);
            etPwdForgetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Must run after ButterKnife.bind, because setupViews uses the bound fields.
        setupViews();
    }

    @OnClick({
            R.id.iv_back_action_bar,
            R.id.btn_pwd_eyes_forget_pwd_very,
            R.id.ib_pwd_eyes_forget_pwd,
            R.id.btn_forget_pwd
    })
    public void onViewClicked(View view) {
        // btnPwdEyesForgetPwdVery is the send-code button and ibPwdEyesForgetPwd is the eye
        // button. Ids not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_pwd_eyes_forget_pwd_very:
                validatePhoneAndSendCode();
                break;
            case R.id.ib_pwd_eyes_forget_pwd:
                togglePasswordVisibility(etPwdForgetPwd);
                break;
            case R.id.btn_forget_pwd:
                resetPassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of these objects is created only on first use, so each may still be null here.
        if (countDownTask != null) {
            countDownTask.setRecovery();
        }
        if (sessionIdPresenter != null) {
            sessionIdPresenter.destroy();
        }
        if (sendSmsPresenter != null) {
            sendSmsPresenter.destroy();
        }
        if (changePwdPresenter != null) {
            changePwdPresenter.destroy();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared watcher for the phone and code fields. Any edit re-evaluates both buttons.
        updateButtonStates();
    }
}
