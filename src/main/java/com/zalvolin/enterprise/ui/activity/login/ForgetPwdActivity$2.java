package com.zalvolin.enterprise.ui.activity.login;

import android.widget.Toast;

import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPwdActivity$2 implements HttpResponseView {
    ForgetPwdActivity activity;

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
            activity.sessionId = jsonObject.getString("session_id");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object body) {
        parseSessionId((ResponseBody) body);
    }

    @Override
    public void onError(String errorInfo) {
        Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
    }
}
