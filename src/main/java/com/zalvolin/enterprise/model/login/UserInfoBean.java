/*
 * Describes a logged-in user through identity and enterprise ids, department and duty names,
 * contact details, an avatar string, and three lists for services, work menu entries and
 * permission packages. LoginBean carries one of these as rsp_login_user. Values are stored as
 * given, and lists are returned by reference, with no copying or validation. It implements
 * Serializable, so Java serialization writes every field, including the three lists.
 */
package com.zalvolin.enterprise.model.login;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
    private String account_id;
    private String department_name;
    private String duty_name;
    private String email;
    private String enterprise_id;
    private String head_img;
    /**
     * id and account_id are separate fields, and nothing here ties either one to the other or to
     * enterprise_id.
     */
    private String id;
    private String job_no;
    private String office_phone;
    private String phone;
    /**
     * sex and status are ints, so an unset value reads as 0; this class does not define what their
     * codes mean.
     */
    private int sex;
    private String staff_name;
    private int status;
    private String wechat_no;
    /**
     * For Java serialization to succeed, the ServiceListBean and MenuBean elements in these lists
     * must themselves be Serializable, as PermissionBean is; a null list is written as null.
     */
    private List<ServiceListBean> service_list;
    private List<MenuBean> user_work_menu;
    private List<PermissionBean> app_package_list;

    public String getAccount_id() {
        return account_id;
    }

    public List<PermissionBean> getApp_package_list() {
        return app_package_list;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getDuty_name() {
        return duty_name;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getJob_no() {
        return job_no;
    }

    public String getOffice_phone() {
        return office_phone;
    }

    public String getPhone() {
        return phone;
    }

    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public int getSex() {
        return sex;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public int getStatus() {
        return status;
    }

    public List<MenuBean> getUser_work_menu() {
        return user_work_menu;
    }

    public String getWechat_no() {
        return wechat_no;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    /**
     * Replaces the list reference outright, without merging the new list into the previous one.
     */
    public void setApp_package_list(List<PermissionBean> app_package_list) {
        this.app_package_list = app_package_list;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setDuty_name(String duty_name) {
        this.duty_name = duty_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob_no(String job_no) {
        this.job_no = job_no;
    }

    public void setOffice_phone(String office_phone) {
        this.office_phone = office_phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * A null list is accepted and later returned as-is by getService_list, so readers have to
     * handle a null list.
     */
    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_work_menu(List<MenuBean> user_work_menu) {
        this.user_work_menu = user_work_menu;
    }

    public void setWechat_no(String wechat_no) {
        this.wechat_no = wechat_no;
    }
}
