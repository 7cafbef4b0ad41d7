/*
 * Maps an apply-menu name to the H5 page that handles it.
 */
package com.zalvolin.enterprise.net;

/**
 * 申请菜单名称对应的H5页面地址
 * <p/>
 * 菜单名称：采购申请
 * 菜单英文：buyApply
 * <p/>
 * 菜单名称：领用申请
 * 菜单英文：goodsApply
 * <p/>
 * 菜单名称：转移申请
 * 菜单英文：transferApply
 * <p/>
 * 菜单名称：借用申请
 * 菜单英文：borrowApply
 * <p/>
 * 菜单名称：退库申请
 * 菜单英文：recycleApply
 * <p/>
 * 菜单名称：报废申请
 * 菜单英文：scrapApply
 */

public class WebUrl {

    /**
     * Matches the menu name exactly: for example, 借用申请 selects the borrowApply page. Any other
     * name, including one with extra spaces, returns an empty string. A null name throws
     * NullPointerException from the String switch.
     */
    public static String getApplyUrl(String menuName) {
        String url = "";
        switch (menuName) {
            case "采购申请":
                url = "http://h5.test.example/#/buyApply";
                break;
            case "领用申请":
                url = "http://h5.test.example/#/goodsApply";
                break;
            case "转移申请":
                url = "http://h5.test.example/#/transferApply";
                break;
            case "借用申请":
                url = "http://h5.test.example/#/borrowApply";
                break;
            case "退库申请":
                url = "http://h5.test.example/#/recycleApply";
                break;
            case "报废申请":
                url = "http://h5.test.example/#/scrapApply";
                break;
            default:
                break;
        }
        return url;
    }
}
