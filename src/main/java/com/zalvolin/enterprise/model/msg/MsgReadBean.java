/*
 * Wraps the list of message ids that are sent when messages are marked as read.
 */
package com.zalvolin.enterprise.model.msg;

import java.util.List;

/**
 * 标记已读的消息id {"ids":[...]}
 */
public class MsgReadBean {
    private List<String> ids;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
