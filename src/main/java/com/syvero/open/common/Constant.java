/*
 * Builds endpoint URLs as static strings, each a base URL resolved at runtime through RouteUtil
 * plus a fixed path. All fields are computed in declaration order when the class is first
 * initialized. Each field makes its own routing request, so touching any constant triggers
 * twenty-two network calls first. If resolution yields null, string concatenation puts the text
 * null in front of the path.
 */
package com.syvero.open.common;

public class Constant {
    /**
     * These four share one service name and so one base, yet each resolves it separately.
     */
    public static final String generateCypherTextUrl = RouteUtil.resolveDomain("api.app.service.example") + "/open/generateCypherText";
    public static final String addRegisteredAppUrl = RouteUtil.resolveDomain("api.app.service.example") + "/oauth/addRegisteredApp";
    public static final String addOrgRegisteredAppUrl = RouteUtil.resolveDomain("api.app.service.example") + "/oauth/addOrgRegisteredApp";
    public static final String updateRegisteredAppUrl = RouteUtil.resolveDomain("api.app.service.example") + "/oauth/updateRegisteredApp";
    /**
     * The next seven use a second service name, all under the same path prefix.
     */
    public static final String getListOrgAttachFieldUrl = RouteUtil.resolveDomain("new.org.service.example") + "/userOauth/getListOrgAttachField";
    public static final String getListOrgCardUrl = RouteUtil.resolveDomain("new.org.service.example") + "/userOauth/getListOrgCard";
    public static final String getListOrgCardByUserIdUrl = RouteUtil.resolveDomain("new.org.service.example") + "/userOauth/getListOrgCardByUserId";
    public static final String getListStaffAttachFieldUrl = RouteUtil.resolveDomain("new.org.service.example") + "/userOauth/getListStaffAttachField";
    public static final String getListStaffCardUrl = RouteUtil.resolveDomain("new.org.service.example") + "/userOauth/getListStaffCard";
    public static final String getListStaffCardByUserIdUrl = RouteUtil.resolveDomain("new.org.service.example") + "/userOauth/getListStaffCardByUserId";
    public static final String getListStaffContactUrl = RouteUtil.resolveDomain("new.org.service.example") + "/userOauth/getListStaffContact";
    /**
     * Three fields resolve a third service name.
     */
    public static final String increasePromptingCountUrl = RouteUtil.resolveDomain("api.prompting.service.example") + "/open/increasePromptingCount";
    public static final String requestPromptingIdUrl = RouteUtil.resolveDomain("api.prompting.service.example") + "/open/requestPromptingId";
    public static final String setPromptingCountUrl = RouteUtil.resolveDomain("api.prompting.service.example") + "/open/setPromptingCount";
    /**
     * The remaining eight share a fourth service name; the first five use one path prefix, the
     * last three another.
     */
    public static final String addRssUrl = RouteUtil.resolveDomain("api.css.service.example") + "/open/addRss";
    public static final String getCommentListByRssIdUrl = RouteUtil.resolveDomain("api.css.service.example") + "/open/getCommentListByRssId";
    public static final String getHotRssIdListUrl = RouteUtil.resolveDomain("api.css.service.example") + "/open/getHotRssIdList";
    public static final String getLikeCommentCountListUrl = RouteUtil.resolveDomain("api.css.service.example") + "/open/getLikeCommentCountList";
    public static final String getRssListUrl = RouteUtil.resolveDomain("api.css.service.example") + "/open/getRssList";
    public static final String addCommentUrl = RouteUtil.resolveDomain("api.css.service.example") + "/oauth/addComment";
    public static final String deleteRssUrl = RouteUtil.resolveDomain("api.css.service.example") + "/oauth/deleteRss";
    public static final String doLikeUrl = RouteUtil.resolveDomain("api.css.service.example") + "/oauth/doLike";
}
