/*
 * Wraps a list of MsgStatusBean under the key msg_tip_set, as the body sent by
 * LoginApi.setMsgTipSets.
 */
package com.zalvolin.enterprise.model.msg;

import java.util.List;

public class SetMsgStatusBean {

	private List<MsgStatusBean> msg_tip_set;
	
	public List<MsgStatusBean> getMsg_tip_set(){
		return msg_tip_set;
	}
	public void setMsg_tip_set(List<MsgStatusBean> msg_tip_set){
		this.msg_tip_set = msg_tip_set;
	}
	
}
