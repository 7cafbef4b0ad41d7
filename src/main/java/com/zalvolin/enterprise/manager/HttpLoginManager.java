package com.zalvolin.enterprise.manager;

import android.content.Context;

import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.model.application.EditAppBean;
import com.zalvolin.enterprise.model.application.MainAppBean;
import com.zalvolin.enterprise.model.login.InviteBean;
import com.zalvolin.enterprise.model.login.LoginBean;
import com.zalvolin.enterprise.model.login.QiniuTokenBean;
import com.zalvolin.enterprise.model.login.UserInfoBean;
import com.zalvolin.enterprise.model.msg.MsgStatusBean;
import com.zalvolin.enterprise.model.msg.SetMsgStatusBean;
import com.zalvolin.enterprise.net.LoginApi;
import com.zalvolin.enterprise.net.LoginRetrofitHelper;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Thin pass-through over LoginApi. Each method returns the Observable from the api unchanged, so
 * subscribing, threading and error handling stay with the caller.
 */
public class HttpLoginManager {

    private LoginApi api;

    public HttpLoginManager(Context context) {
        // The api is resolved once, at construction. Later calls on this instance reuse it and do
        // not ask LoginRetrofitHelper again.
        api = LoginRetrofitHelper.getInstance(context).getLoginApi();
    }

    public Observable<ResponseBody> setMsgStatus(SetMsgStatusBean body) {
        return api.setMsgTipSets(body);
    }

    public Observable<List<MsgStatusBean>> getMsgStatusList() {
        return api.getMsgTipSets();
    }

    public Observable<ResponseBody> postKey(String country) {
        return api.sendMsg(country);
    }

    public Observable<ResponseBody> postKeyAlt(String mobile) {
        return api.getGraphicVerificationCode(mobile);
    }

    /**
     * All arguments are Strings, so a swapped order still compiles and is sent as is. The order
     * must match requestRegisterCode.
     */
    public Observable<ResponseBody> postKeyPair(String password, String mobile) {
        return api.requestRegisterCode(password, mobile);
    }

    public Observable<ResponseBody> postEmpty() {
        return api.logout();
    }

    /**
     * Same rule as above: the three Strings go to verifyRegisterCode in this exact order, and a
     * swap is not caught at compile time.
     */
    public Observable<ResponseBody> postKeyTriple(String password, String mobile, String code) {
        return api.verifyRegisterCode(password, mobile, code);
    }

    public Observable<ResponseBody> postBodyTwo(RequestBody body) {
        return api.forgetPassword(body);
    }

    /**
     * The four Strings are forwarded to register in this order. A mix-up between code, mobile and
     * newCode compiles without complaint.
     */
    public Observable<ResponseBody> postKeyQuad(String code, String mobile, String newCode,
                                                String countryCode) {
        return api.register(code, mobile, newCode, countryCode);
    }

    public Observable<LoginBean> loginWithBody(RequestBody body) {
        return api.login(body);
    }

    public Observable<LoginBean> getLogin() {
        return api.getUserInfo();
    }

    public Observable<QiniuTokenBean> getQiniuToken(int type) {
        return api.getQiniuToken(type);
    }

    public Observable<UserInfoBean> getUserInfo(String mobile, String code, String countryCode) {
        return api.changeEnterprise(mobile, code, countryCode);
    }

    public Observable<ResponseBody> saveEditApps(List<EditAppBean> list, String type) {
        return api.saveStaffMenu(list, type);
    }

    /**
     * This and the next three menu queries always pass the fixed value 1. Callers cannot choose
     * another value through this class.
     */
    public Observable<List<MainAppBean>> getMainApps() {
        return api.getStaffMenus(1);
    }

    public Observable<List<MainAppBean>> getMainMenus() {
        return api.getStaffMenusBi(1);
    }

    public Observable<List<AllAppBean>> getAppMenus() {
        return api.getAllAppsBi(1);
    }

    public Observable<List<AllAppBean>> getAllApps() {
        return api.getAllApps(1);
    }

    public Observable<ResponseBody> postBody(RequestBody body) {
        return api.updateStaffs(body);
    }

    public Observable<InviteBean> getInvite() {
        return api.getInviteUrl();
    }

    public Observable<ResponseBody> postBodyAlt(RequestBody body) {
        return api.modifyPassword(body);
    }

    public Observable<ResponseBody> postBodyThree(RequestBody body) {
        return api.resetPhone(body);
    }
}
