package com.zalvolin.enterprise.ui.activity.login;

import android.widget.Toast;

import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the session response by storing "session_id" into activity.sessionId. IO and JSON
 * failures are only printed and leave sessionId unchanged.
 */
class RegisterActivity$2 implements HttpResponseView<ResponseBody> {

    RegisterActivity activity ;

    @Override
    public void onSuccess(ResponseBody o) {
        handleSessionResponse(o);
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private void handleSessionResponse(ResponseBody o) {
        try {
            String response = o.string();
            if(null!=response){
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when the key is absent, which leaves sessionId as
                // it was.
                activity.sessionId = jsonObject.getString("session_id");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    };
}
