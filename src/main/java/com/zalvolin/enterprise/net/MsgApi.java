/*
 * Declares the message-center endpoints: paged listing, unread count, marking all messages read
 * and marking a batch read. Most of them are scoped by a realm query value.
 */
package com.zalvolin.enterprise.net;

import com.zalvolin.enterprise.model.msg.MsgListBean;
import com.zalvolin.enterprise.model.msg.MsgReadBean;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface MsgApi {

    @GET("notify/paging")
    Observable<MsgListBean> getMsgPage(@Query("page_num") int page_num,
                                            @Query("page_size") int page_size,
                                            @Query("realm") String realm);

    @GET("notify/statistics/unread")
    Observable<ResponseBody> getUnreadCount(@Query("realm") String realm);

    @PUT("notify/read/all")
    Observable<ResponseBody> markAllRead(@Query("realm") String realm);

    /**
     * The batch selection travels in a JSON body built from MsgReadBean rather than as query
     * values, and the raw response is returned.
     */
    @PUT("notify/read/batch")
    Observable<ResponseBody> markReadBatch(@Body MsgReadBean info);

}
