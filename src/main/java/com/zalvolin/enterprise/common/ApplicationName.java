/*
 * Maps a menu title to a mipmap drawable resource id so a menu entry can show an icon. The single
 * static method matches the title exactly and returns the id, falling back to fixed icons for
 * empty or unknown titles.
 */
package com.zalvolin.enterprise.common;

import android.text.TextUtils;

import com.zalvolin.enterprise.R;

/**
 * 根据菜单名称返回对应的图标资源
 */

public class ApplicationName {

    /**
     * Returns a resource id for every input and never throws: null or empty gives
     * R.mipmap.my_sheet, and an unmatched title gives R.mipmap.approving.
     */
    public static int getMenuIcon(String menuTitle) {
        // This check runs before the switch because switching on a null String throws a
        // NullPointerException; TextUtils.isEmpty covers both null and empty.
        if (TextUtils.isEmpty(menuTitle)) {
            return R.mipmap.my_sheet;
        }
        int drawableId;
        // A String switch compares with equals, so a title must match exactly, including any
        // spaces. Several management and application titles share one icon (设备管理 and 我的设备 both
        // give my_device), while 故障管理 and 故障申报 get different icons.
        switch (menuTitle) {
            case "我的单据":
                drawableId = R.mipmap.my_sheet;
                break;
            case "设备管理":
                drawableId = R.mipmap.my_device;
                break;
            case "我的设备":
                drawableId = R.mipmap.my_device;
                break;
            case "采购管理":
                drawableId = R.mipmap.buyer_manage;
                break;
            case "采购申请":
                drawableId = R.mipmap.buyer_manage;
                break;
            case "领用管理":
                drawableId = R.mipmap.apply_manage;
                break;
            case "领用申请":
                drawableId = R.mipmap.apply_manage;
                break;
            case "转移管理":
                drawableId = R.mipmap.transfer_manage;
                break;
            case "转移申请":
                drawableId = R.mipmap.transfer_manage;
                break;
            case "借用管理":
                drawableId = R.mipmap.borrow_manage;
                break;
            case "借用申请":
                drawableId = R.mipmap.borrow_manage;
                break;
            case "退库管理":
                drawableId = R.mipmap.return_manage;
                break;
            case "退库申请":
                drawableId = R.mipmap.return_manage;
                break;
            case "报废申请":
                drawableId = R.mipmap.scrap;
                break;
            case "待盘点":
                drawableId = R.mipmap.checking;
                break;
            case "故障管理":
                drawableId = R.mipmap.failure_manage;
                break;
            case "故障申报":
                drawableId = R.mipmap.failure_report;
                break;
            case "工单管理":
                drawableId = R.mipmap.order_manage;
                break;
            case "我的工单":
                drawableId = R.mipmap.my_order;
                break;
            case "待审批":
                drawableId = R.mipmap.approving;
                break;
            case "全部":
                drawableId = R.mipmap.all;
                break;
            case "巡检计划":
                drawableId = R.mipmap.inspect_plan;
                break;
            case "运维服务":
                drawableId = R.mipmap.operation_service;
                break;
            case "用电监测":
                drawableId = R.mipmap.electricity_inspect;
                break;
            case "办公监测":
                drawableId = R.mipmap.electricity_inspect;
                break;
            // Unknown titles get the same icon as 待审批, so a new menu entry shows that icon until a
            // case is added here.
            default:
                drawableId = R.mipmap.approving;
                break;
        }
        return drawableId;
    }
}
