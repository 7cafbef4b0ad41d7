package com.zalvolin.enterprise.ui.activity.my;

import android.widget.Toast;

import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class MyRebindMobileActivity$1 implements HttpResponseView<ResponseBody> {
    MyRebindMobileActivity activity;
    

    @Override
    public void onError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseBody result) {
        onSessionIdReceived(result);
    }

    public void onSessionIdReceived(ResponseBody result){
        try {
            String string = result.string();
            if(string != null) {
                JSONObject jsonObject = new JSONObject(string);
                activity.sessionId = jsonObject.getString("session_id");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
