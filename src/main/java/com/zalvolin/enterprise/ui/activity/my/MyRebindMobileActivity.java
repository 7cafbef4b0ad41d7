/*
 * Lets the user move the account to a new mobile number. Every edit in the three inputs runs
 * checkInput, which caches the trimmed mobile, password and code in fields and enables the
 * send-code and submit buttons. Sending a code starts a SendSmsPresenter request and a TickTask on
 * the send button; a successful reply stores session_id. Submitting sends the new number, the MD5
 * of the password, the code and that session id, shows a progress dialog, and on success returns
 * the number to the caller as phone_num with RESULT_OK.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.net.MD5Encrypt;
import com.zalvolin.enterprise.presenter.login.RebindMobilePresenter;
import com.zalvolin.enterprise.presenter.login.SendSmsPresenter;
import com.zalvolin.enterprise.presenter.login.SessionIdPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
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

public class MyRebindMobileActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;

    @BindView(R.id.user_info_input_pwd)
    EditText userInfoInputPwd;//加密
    @BindView(R.id.ib_user_info_input_pwd)
    ImageButton ibUserInfoInputPwd;
    @BindView(R.id.user_info_new_mobile)
    EditText userInfoNewMobile;//新手机号
    @BindView(R.id.user_change_pwd_verify)
    EditText userChangePwdVerify;//验证码
    @BindView(R.id.btn_change_pwd_very)
    Button btnChangePwdVery;
    @BindView(R.id.btn_rebind_mobile)
    Button btnRebindMobile;
    @BindView(R.id.forget_pwd_progress)
    ProgressBar forgetPwdProgress;
    @BindView(R.id.ll_forget_pwd_form)
    LinearLayout llForgetPwdForm;

    /**
     * Filled only by checkInput, so they hold the trimmed text from the last edit rather than
     * being read at click time.
     */
    private String mobile;
    private String verifyCode;
    private String password;
    private boolean passwordVisible;
    /**
     * Countdown for the latest send; onDestroy and a failed send both call setRecovery on it.
     */
    private TickTask tickTask;

    private SessionIdPresenter sessionIdPresenter;
    private SendSmsPresenter sendSmsPresenter;
    private RebindMobilePresenter rebindMobilePresenter;
    /**
     * Stays null until a send-code reply is parsed, and each later successful send overwrites it,
     * so a rebind uses the session of the most recent code.
     */
    String sessionId;


    @OnClick({ R.id.iv_back_action_bar,R.id.btn_change_pwd_very, R.id.btn_rebind_mobile, R.id.ib_user_info_input_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_change_pwd_very:
                checkMobileAndSend();
                break;
            case R.id.ib_user_info_input_pwd:
                togglePasswordVisibility(userInfoInputPwd);
                break;
            case R.id.btn_rebind_mobile:
                rebindMobile();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rebind_mobile);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Stops the countdown and destroys whichever presenters were created; each stays null until
     * its button has been used once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tickTask != null) {
            tickTask.setRecovery();
        }
        if (sessionIdPresenter != null) {
            sessionIdPresenter.destroy();
        }
        if (sendSmsPresenter != null) {
            sendSmsPresenter.destroy();
        }
        if (rebindMobilePresenter != null) {
            rebindMobilePresenter.destroy();
        }
    }

    /**
     * One TextWatcher, this activity, serves all three fields, so a change in any of them
     * re-checks all of them.
     */
    private void initView(){
        setActionBarTitle(R.string.user_info_rebind);
        userInfoNewMobile.addTextChangedListener(this);
        userInfoInputPwd.addTextChangedListener(this);
        userChangePwdVerify.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkInput();
    }

    /**
     * 密码明文密文切换
     */
    private void togglePasswordVisibility(EditText et) {
        // passwordVisible starts false, so the first tap shows the password and swaps the icon to
        // pwd_visible.
        if (passwordVisible) {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
            ibUserInfoInputPwd.setImageResource(R.mipmap.pwd_invisible);
        } else {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
            ibUserInfoInputPwd.setImageResource(R.mipmap.pwd_visible);
        }
        // Puts the cursor at the end of the text after the switch.
        et.setSelection(et.getText().length());
    }

    /**
     * 编辑框输入检查
     */
    private void checkInput() {
        mobile = userInfoNewMobile.getText().toString().trim();
        password = userInfoInputPwd.getText().toString().trim();
        verifyCode = userChangePwdVerify.getText().toString().trim();
        // The send button depends only on the number; the submit button needs number, password and
        // code all valid.
        if (TxtUtil.isValidPhone(mobile)) {
            btnChangePwdVery.setEnabled(true);
        } else {
            btnChangePwdVery.setEnabled(false);
        }

        if (TxtUtil.isValidPhone(mobile)
                && TxtUtil.isValidPassword(password)
                && TxtUtil.isValidVerifyCode(verifyCode)) {
            btnRebindMobile.setEnabled(true);
        } else {
            btnRebindMobile.setEnabled(false);
        }
    }

    /**
     * 发送验证码前检查手机号
     */
    private void checkMobileAndSend() {
        // Checks the mobile value cached by the last text change.
        if (TxtUtil.isValidPhone(mobile)) {
            sendVerifyCode();
        } else {
            Toast.makeText(MyRebindMobileActivity.this, "手机号码无效", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The previous send presenter, if any, is handed to stopPresenter before a new one
        // replaces it.
        stopPresenter(sendSmsPresenter);
        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.init();
        sendSmsPresenter.setView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onError(String msg) {
                Toast.makeText(MyRebindMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (tickTask != null) {
                    tickTask.setRecovery();
                }
            }

            @Override
            public void onSuccess(ResponseBody result) {
                onVerifyCodeSent(result);
            }

            public void onVerifyCodeSent(ResponseBody result) {
                Toast.makeText(MyRebindMobileActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                onSessionIdReceived(result);
            }

            // Reads the body once with string(); an IO or JSON failure, including a reply without
            // session_id, reuses onError, which shows a toast and resets the countdown.
            public void onSessionIdReceived(ResponseBody result){
                try {
                    String bodyString = result.string();
                    if(bodyString != null) {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        sessionId = jsonObject.getString("session_id");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onError("连接服务器出错");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError("连接服务器出错");
                }
            }
        });
        sendSmsPresenter.sendSms(mobile);
        //启动计时器
        tickTask = new TickTask(getApplicationContext(), btnChangePwdVery);
        // The countdown starts right after the request is issued rather than after the reply; if
        // the send fails, onError calls setRecovery on it.
        tickTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60);
    }

    private void rebindMobile(){
        TCAgent.onEvent(this, "重绑手机");
        stopPresenter(rebindMobilePresenter);
        rebindMobilePresenter = new RebindMobilePresenter(this);
        rebindMobilePresenter.init();
        rebindMobilePresenter.attachView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onError(String msg) {
                dimissProgressDialog();
                Toast.makeText(MyRebindMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBody result) {
                onRebindSucceeded(result);
            }

            // Hands the new number back to the opener through the result intent before closing.
            public void onRebindSucceeded(ResponseBody result){
                dimissProgressDialog();
                Toast.makeText(MyRebindMobileActivity.this,"重新绑定成功",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("phone_num",mobile);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        //请求参数加密
        String password = MD5Encrypt.encrypt(this.password);
        // The local password shadows the field; only its MD5 value goes into the request, while
        // this.password keeps the typed text.
        Map<String, String> params = new HashMap<>();
        params.put("new_phone", mobile);
        params.put("password", password);
        params.put("verify_code", verifyCode);
        // s_id is null here if no code reply has been parsed yet.
        params.put("s_id", sessionId);
        RequestBody requestBody = RequestUtil.toRequestBody(params);
        rebindMobilePresenter.rebindMobile(requestBody);
        // The dialog is shown after the request is dispatched; both callbacks dismiss it.
        showProgressDialog("正在提交数据...");
    }

}
