/*
 * Declares the Retrofit endpoints for sign-in, enterprise switching, app menu lists and saving the
 * staff menu, password and phone changes, SMS and image codes, three-step registration, the Qiniu
 * upload token, message tip settings and the invite link. LoginRetrofitHelper builds it against
 * the EAM base URL, so each relative path is appended to that base. Every method returns an rx
 * Observable that performs the request when subscribed, and again on each new subscription.
 * Methods typed ResponseBody return the raw body, which the caller must read and close.
 * Registration runs requestRegisterCode, then verifyRegisterCode, then register, and each step
 * carries the invite code.
 */
package com.zalvolin.enterprise.net;

import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.model.application.EditAppBean;
import com.zalvolin.enterprise.model.application.MainAppBean;
import com.zalvolin.enterprise.model.login.InviteBean;
import com.zalvolin.enterprise.model.login.LoginBean;
import com.zalvolin.enterprise.model.login.QiniuTokenBean;
import com.zalvolin.enterprise.model.login.UserInfoBean;
import com.zalvolin.enterprise.model.msg.MsgStatusBean;
import com.zalvolin.enterprise.model.msg.SetMsgStatusBean;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能描述：企业登录部分接口
 */
public interface LoginApi {
    /**
     * 登录
     *
     * @return
     */
    @POST("index/login")
    Observable<LoginBean> login(@Body RequestBody info);

    /**
     * 切换企业
     *
     * @param enterpriseId   新的企业id
     * @param enterpriseName 新的企业名称
     * @param appType        当前应用标识
     * @return
     */
    @GET("index/change_enterprise/{enterprise_id}")
    Observable<UserInfoBean> changeEnterprise(@Path("enterprise_id") String enterpriseId,
                                              @Query("enterprise_name") String enterpriseName,
                                              @Query("app_type") String appType);

    /**
     * 获取企业的应用
     *
     * @param agentType 应用类型
     * @return
     */
    @GET("app/menus")
    Observable<List<AllAppBean>> getAllApps(@Query("agent_type") int agentType);

    /**
     * 保存员工的应用选择
     *
     * @param info 员工的应用
     * @return
     */
    @POST("app/staff_menu")
    Observable<ResponseBody> saveStaffMenu(@Body List<EditAppBean> info, @Query("realm") String realm);

    /**
     * 获取员工的应用
     *
     * @param agentType 应用类型
     * @return
     */
    @GET("app/staff/menus")
    Observable<List<MainAppBean>> getStaffMenus(@Query("agent_type") int agentType);

    /**
     * Takes the same query and returns the same element type as getAllApps, but from the bi path,
     * so callers choose which variant to use. agent_type is sent as a query parameter in both
     * cases.
     */
    @GET("app/menus/bi")
    Observable<List<AllAppBean>> getAllAppsBi(@Query("agent_type") int agentType);

    /**
     * The bi counterpart of getStaffMenus, returning the same MainAppBean list shape from its own
     * path.
     */
    @GET("app/staff/menus/bi")
    Observable<List<MainAppBean>> getStaffMenusBi(@Query("agent_type") int agentType);

    /**
     * Sends a caller-built RequestBody unchanged, so its content type and JSON shape are set where
     * the body is created. The response is returned raw.
     */
    @PUT("index/staffs")
    Observable<ResponseBody> updateStaffs(@Body RequestBody info);

    /**
     * 修改密码
     *
     * @return
     */
    @PUT("index/modify_password")
    Observable<ResponseBody> modifyPassword(@Body RequestBody info);

    /**
     * 忘记密码
     *
     * @return
     */
    @PUT("index/forget_password")
    Observable<ResponseBody> forgetPassword(@Body RequestBody info);

    /**
     * 重置手机号
     *
     * @return
     */
    @PUT("common/phone/reset")
    Observable<ResponseBody> resetPhone(@Body RequestBody info);

    /**
     * 退出登录
     *
     * @return
     */
    @POST("index/logout")
    Observable<ResponseBody> logout();

    /**
     * 获得用户信息
     *
     * @return
     */
    @GET("index/user_info")
    Observable<LoginBean> getUserInfo();

    /**
     * 发送短信
     *
     * @param phone 手机号
     * @return
     */
    @POST("common/{phone}/sendmsg")
    Observable<ResponseBody> sendMsg(@Path("phone") String phone);

    /**
     * 获取图形验证码
     *
     * @return
     */
    @GET("common/{sid}/graphic_verification_codes")
    Observable<ResponseBody> getGraphicVerificationCode(@Path("sid") String sid);

    /**
     * 注册步骤1：发送验证码
     *
     * @param phone
     * @return
     */
    @POST("regedit/{phone}/msg_code")
    Observable<ResponseBody> requestRegisterCode(@Path("phone") String phone, @Query("invite_code") String inviteCode);

    /**
     * 注册步骤2：核对验证码
     *
     * @param phone
     * @param code
     * @return
     */
    @GET("regedit/{phone}/{code}")
    Observable<ResponseBody> verifyRegisterCode(@Path("phone") String phone, @Path("code") String code, @Query("invite_code") String inviteCode);

    /**
     * 注册步骤3: 注册成功
     *
     * @return
     */
    @FormUrlEncoded
    @POST("regedit/{id}/{invite_code}")
    Observable<ResponseBody> register(@Path("id") String id, @Path("invite_code") String inviteCode, @Query("name") String name, @Field("password") String password);

    /**
     * 获取七牛token
     *
     * @return
     */
    @GET("common/{type}/qiniu_token")
    Observable<QiniuTokenBean> getQiniuToken(@Path("type") int type);

    /**
     * 消息配置权限
     *
     * @return
     */
    @GET("user/msg_tip_sets")
    Observable<List<MsgStatusBean>> getMsgTipSets();

    /**
     * 修改消息接收状态
     *
     * @return
     */
    @PUT("user/msg_tip_sets")
    Observable<ResponseBody> setMsgTipSets(@Body SetMsgStatusBean info);

    /**
     * Sends no parameters. The response body is parsed into an InviteBean by the helper's Gson, so
     * a key the server renames leaves the matching field null instead of failing.
     */
    @GET("regedit/get_invite_url")
    Observable<InviteBean> getInviteUrl();
}
