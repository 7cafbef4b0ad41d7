/*
 * Drives the first registration screen. Every edit re-reads the phone, SMS code and invite code
 * and toggles the send-code and next buttons. A send-code click sends an SMS request and starts a
 * TickTask on the send-code view. A next click submits the three values; a ret of 1 or 2 hands the
 * server id, ret and invite code to RegisterNextActivity and closes this screen. Each request uses
 * a fresh presenter after the previous one of that kind is stopped. Both requests send the values
 * captured at the last edit, so updateButtonStates must have run first.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.login.RegisterBean;
import com.zalvolin.enterprise.presenter.login.RegisterPresenter;
import com.zalvolin.enterprise.presenter.login.SendSmsPresenter;
import com.zalvolin.enterprise.presenter.login.SessionIdPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.TickTask;
import com.zalvolin.enterprise.utils.TxtUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First registration step. It collects phone, SMS code and invite code, requests an SMS code, and
 * on a successful submit opens RegisterNextActivity. As a TextWatcher on three fields it keeps
 * both buttons in step with the input.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.txt_notice_register)
    TextView txtNoticeRegister;
    @BindView(R.id.et_phone_register)
    EditText etPhoneRegister;
    @BindView(R.id.et_pwd_verify_register)
    EditText etPwdVerifyRegister;
    @BindView(R.id.txt_very_register)
    TextView txtVeryRegister;
    @BindView(R.id.btn_next_register)
    Button btnNextRegister;
    @BindView(R.id.register_service_notice)
    TextView registerServiceNotice;
    @BindView(R.id.register_service)
    TextView registerService;
    @BindView(R.id.layout_register)
    LinearLayout layoutRegister;
    @BindView(R.id.register_content)
    LinearLayout registerContent;
    @BindView(R.id.et_code_next_register)
    EditText etCodeNextRegister;
    /**
     * phone, verifyCode and inviteCode are refreshed only in updateButtonStates. They hold the
     * trimmed text from the last edit and stay null until the first edit.
     */
    private String phone;
    private String verifyCode;
    /**
     * Replaced on each send-code request, after the previous instance is stopped.
     */
    private SendSmsPresenter sendSmsPresenter;
    /**
     * Started after each SMS request on the send-code view. setRecovery is called on it when the
     * request fails and when the screen is destroyed.
     */
    private TickTask tickTask;
    /**
     * Replaced on each submit. The old instance is handed to stopPresenter before the field is
     * overwritten.
     */
    private RegisterPresenter registerPresenter;
    private SessionIdPresenter sessionIdPresenter;
    private String inviteCode;
    /**
     * Written by the send-SMS view from the answer's session_id.
     */
    String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView so the views exist. It must also come before
        // initView, which attaches watchers to the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setActionBarTitle(R.string.login_register);//设置标题

        addInputWatchers();//设置输入监听器
    }

    /**
     * One handler serves every submit, since submitRegister attaches this same instance to each
     * new RegisterPresenter.
     */
    private HttpResponseView<ResponseBody> responseHandler = new HttpResponseView<ResponseBody>() {
        @Override
        public void onSuccess(ResponseBody o) {
            handleRegisterResponse(o);
        }

        // Shows the message and closes the progress dialog opened by submitRegister.
        @Override
        public void onError(String msg) {
            toast(msg);
            dimissProgressDialog();
        }

        public void handleRegisterResponse(ResponseBody o) {
            try {
                // The dialog is dismissed before the body is read, so it closes whether or not
                // parsing succeeds.
                dimissProgressDialog();
                // The body text can be read only once, so it is captured here for parsing.
                String response = o.string();
                RegisterBean bean = new Gson().fromJson(response, RegisterBean.class);
                // An empty body parses to null; it is no answer to go on with.
                if (bean == null) {
                    toast("连接服务器出错");
                    return;
                }
                handleRegisterResult(bean.getId(), bean.getRet());

                // Logged after handleRegisterResult, which may already have started
                // RegisterNextActivity and finished this screen.
                LogUtil.info(bean.toString());
            } catch (IOException e) {
                e.printStackTrace();
                dimissProgressDialog();
                toast("连接服务器出错");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                toast("连接服务器出错");
            }
        }
    };

    /**
     * ret selects the path. With 1 or 2 the screen moves to the next step and passes id and ret
     * along. Any other value, for example 0, only shows a toast saying the phone account has
     * already joined an enterprise and should log in.
     */
    private void handleRegisterResult(String id, int ret) {//注册成功跳转到下一步,结果在responseHandler中
        LogUtil.info("id:" + id + " ret:" + ret);
        // The event is recorded for every result, before ret is checked.
        TCAgent.onEvent(this, "注册下一步");
        if (ret == 1 || ret == 2) {
            // 跳转到下一个注册界面
            Intent intent = new Intent(this, RegisterNextActivity.class);
            intent.putExtra("register_id", id);
            intent.putExtra("ret", ret);
            // inviteCode is the value captured at the last edit, not re-read from the field.
            intent.putExtra("invite_code", inviteCode);
            startActivity(intent);
            finishBySelf();//关闭当前界面
        } else {
            toast("该手机帐号已加入企业，请直接登录");
        }
    }

    /**
     * Sends the values captured at the last text change. The button is enabled only when phone and
     * verifyCode pass the TxtUtil checks.
     */
    private void submitRegister() {
        // The previous presenter goes to stopPresenter before its reference is replaced by the new
        // one.
        stopPresenter(registerPresenter);
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.init();
        // attachView comes before register so the response already has a handler.
        registerPresenter.attachView(responseHandler);
        registerPresenter.register(phone, verifyCode, inviteCode);

        // The dialog opened here is closed by responseHandler on success, error or IO failure.
        showProgressDialog("正在提交数据...");
        TCAgent.onEvent(this, "注册");
    }

    /**
     * All three fields share this activity as watcher, so an edit in any one of them re-evaluates
     * both buttons.
     */
    private void addInputWatchers() {
        etPhoneRegister.addTextChangedListener(this);
        etPwdVerifyRegister.addTextChangedListener(this);
        etCodeNextRegister.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only afterTextChanged does work; the other two TextWatcher callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateButtonStates();//每次输入框有变化更新下一步按钮状态
    }

    //更新按钮状态
    private void updateButtonStates() {
        // Each edit re-reads every field, so the stored values match the latest text with leading
        // and trailing spaces dropped.
        phone = etPhoneRegister.getText().toString().trim();
        inviteCode = etCodeNextRegister.getText().toString().trim();
        verifyCode = etPwdVerifyRegister.getText().toString().trim();
        // Send-code needs a valid phone and a non-empty invite code. A valid phone with an empty
        // invite field leaves it disabled.
        if (TxtUtil.isValidPhone(phone) && !TextUtils.isEmpty(inviteCode)) {
            txtVeryRegister.setEnabled(true);
        } else {
            txtVeryRegister.setEnabled(false);
        }
        // Next needs a valid phone and SMS code only; the invite code is not checked here.
        if (TxtUtil.isValidPhone(phone) && TxtUtil.isValidVerifyCode(verifyCode)) {
            btnNextRegister.setEnabled(true);
        } else {
            btnNextRegister.setEnabled(false);
        }
    }

    /**
     * super.onDestroy runs first, then the TickTask and the presenters are released. The TickTask,
     * SMS and session presenters are null-checked because they exist only after a request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tickTask != null) {
            tickTask.setRecovery();
        }
        if (sendSmsPresenter != null) {
            sendSmsPresenter.destroy();
        }
        if(sessionIdPresenter!=null){
            sessionIdPresenter.destroy();
        }
        stopPresenter(registerPresenter);

    }

    /**
     * These four ids are bound to this method, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.txt_very_register, R.id.btn_next_register, R.id.iv_back_action_bar,R.id.register_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_very_register://发送验证码
                requestVerifyCode();
                break;
            case R.id.btn_next_register:  //注册,发布填写完的
                submitRegister();
                break;
            // Back uses plain finish(), unlike the finishBySelf used after a successful submit.
            case R.id.iv_back_action_bar:
                finish();
                break;
            // Opens the service agreement in MyWebActivity, passing its title and address as
            // extras.
            case R.id.register_service:
                Intent intent = new Intent(this, MyWebActivity.class);
                intent.putExtra("web_title", "用户服务协议");
                intent.putExtra("web_url", "http://file.app.example/SuccessControlAgreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks only the stored phone, captured at the last edit, before sending. The invite code is
     * sent as stored.
     */
    private void requestVerifyCode() {
        boolean hasPhone = TxtUtil.isValidPhone(phone);
        if (hasPhone) {
            sendVerifyCode();
        } else {
            Toast.makeText(this, "手机号码无效", Toast.LENGTH_SHORT).show();
        }
    }




    //发送验证码
    private void sendVerifyCode() {
        stopPresenter(sendSmsPresenter);
        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.init();
        // A new anonymous view is set for each request; its success path stores the returned
        // session_id in this activity's sessionId.
        sendSmsPresenter.setView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody o) {
                handleSendSmsResponse(o);
            }

            // On failure the message is shown and the running TickTask, if any, is told to
            // recover.
            @Override
            public void onError(String msg) {
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (null != tickTask) {
                    tickTask.setRecovery();
                }
            }

            public void handleSendSmsResponse(ResponseBody o) {
                // Success is announced before the body is parsed, so a body without session_id
                // still shows the toast.
                Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                handleSessionResponse(o);
            }

            /**
             * Handles the session response by storing "session_id" into sessionId. IO and JSON
             * failures are only printed and leave sessionId unchanged.
             */
            private void handleSessionResponse(ResponseBody o) {
                try {
                    String response = o.string();
                    if(null!=response){
                        JSONObject jsonObject = new JSONObject(response);
                        sessionId = jsonObject.getString("session_id");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            };

        });
        // The request is sent before the TickTask starts, using the phone and invite code from the
        // last edit.
        sendSmsPresenter.sendRegisterSms(phone,inviteCode);
        // Built with the application context and the send-code view. It then runs on the shared
        // thread pool with the argument 60, instead of queuing behind other AsyncTasks on the
        // serial executor.
        tickTask = new TickTask(getApplicationContext(), txtVeryRegister);
        tickTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60);
    }

}
