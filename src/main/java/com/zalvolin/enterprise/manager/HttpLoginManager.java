/*
 * Wraps a LoginApi so screens can reach account, message-setting, upload-token, menu and
 * invitation endpoints through one object. The constructor fetches the api once from
 * LoginRetrofitHelper.getInstance(context). After that, every method passes its arguments to one
 * api method and returns that Observable unchanged, adding no checks, retries, caching or
 * threading. Several methods take a different name from the api method they call, and four menu
 * queries fix their only argument to 1.
 */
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

public class HttpLoginManager {

    /**
     * Set only in the constructor and read by every request method, so the manager is ready as
     * soon as construction returns.
     */
    private LoginApi api;

    /**
     * The context is only handed to LoginRetrofitHelper.getInstance; this class keeps no reference
     * to it.
     */
    public HttpLoginManager(Context context) {
        api = LoginRetrofitHelper.getInstance(context).getLoginApi();
    }

    public Observable<ResponseBody> setMsgStatus(SetMsgStatusBean body) {
        return api.setMsgTipSets(body);
    }

    public Observable<List<MsgStatusBean>> getMsgStatusList() {
        return api.getMsgTipSets();
    }

    public Observable<ResponseBody> sendMsg(String phone) {
        return api.sendMsg(phone);
    }

    public Observable<ResponseBody> getGraphicVerificationCode(String sid) {
        return api.getGraphicVerificationCode(sid);
    }

    public Observable<ResponseBody> requestRegisterCode(String phone, String inviteCode) {
        return api.requestRegisterCode(phone, inviteCode);
    }

    public Observable<ResponseBody> logout() {
        return api.logout();
    }

    public Observable<ResponseBody> verifyRegisterCode(String phone, String code, String inviteCode) {
        return api.verifyRegisterCode(phone, code, inviteCode);
    }

    public Observable<ResponseBody> forgetPassword(RequestBody body) {
        return api.forgetPassword(body);
    }

    public Observable<ResponseBody> register(String id, String inviteCode, String name,
                                                String password) {
        return api.register(id, inviteCode, name, password);
    }

    /**
     * Returns the same LoginBean type as getUserInfo, so both responses can go through one
     * mapping.
     */
    public Observable<LoginBean> login(RequestBody body) {
        return api.login(body);
    }

    public Observable<LoginBean> getUserInfo() {
        return api.getUserInfo();
    }

    public Observable<QiniuTokenBean> getQiniuToken(int type) {
        return api.getQiniuToken(type);
    }

    public Observable<UserInfoBean> changeEnterprise(String enterpriseId, String enterpriseName, String appType) {
        return api.changeEnterprise(enterpriseId, enterpriseName, appType);
    }

    /**
     * Sends the list to saveStaffMenu. Each EditAppBean already carries its own realm, and the
     * separate realm argument is passed through untouched beside the list.
     */
    public Observable<ResponseBody> saveEditApps(List<EditAppBean> list, String realm) {
        return api.saveStaffMenu(list, realm);
    }

    /**
     * Callers cannot choose the argument: this method and the three after it always pass 1. They
     * differ only in which api method they call and whether they return MainAppBean or AllAppBean
     * items.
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

    public Observable<ResponseBody> updateStaffs(RequestBody body) {
        return api.updateStaffs(body);
    }

    public Observable<InviteBean> getInvite() {
        return api.getInviteUrl();
    }

    public Observable<ResponseBody> modifyPassword(RequestBody body) {
        return api.modifyPassword(body);
    }

    public Observable<ResponseBody> resetPhone(RequestBody body) {
        return api.resetPhone(body);
    }
}
