/*
 * Sends message-list, read-marking and unread-count requests to a MsgApi taken once from
 * MsgRetrofitHelper in the constructor, and returns each Observable as is.
 */
package com.zalvolin.enterprise.manager;

import android.content.Context;

import com.zalvolin.enterprise.model.msg.MsgListBean;
import com.zalvolin.enterprise.model.msg.MsgReadBean;
import com.zalvolin.enterprise.net.MsgApi;
import com.zalvolin.enterprise.net.MsgRetrofitHelper;

import okhttp3.ResponseBody;

import rx.Observable;

public class HttpMsgManager {

    private MsgApi api;

    public HttpMsgManager(Context context) {
        api = MsgRetrofitHelper.getInstance(context).getMsgApi();
    }

    /**
     * page, page_size and type go through unchanged, with no range check here.
     */
    public Observable<MsgListBean> getMsgList(int page, int page_size, String type) {
        return api.getMsgPage(page, page_size, type);
    }

    public Observable<ResponseBody> markRead(MsgReadBean bean) {
        return api.markReadBatch(bean);
    }

    /**
     * Both this method and markAllRead send the fixed string "eam", so callers cannot pick another
     * value.
     */
    public Observable<ResponseBody> getUnreadCount() {
        return api.getUnreadCount("eam");
    }

    public Observable<ResponseBody> markAllRead() {
        return api.markAllRead("eam");
    }

}
