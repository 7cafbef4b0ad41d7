/*
 * Holds one reminder setting. The type can only be read, while the status can be changed and sent
 * back.
 */
package com.zalvolin.enterprise.model.msg;

/**
 * 消息提醒设置 tip_type: 5 订单状态变更, 6 收到新订单; status: 0 关 1 开
 */
public class MsgStatusBean {
    private int tip_type;
    private int status;

    public int getTip_type() {
        return tip_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
