/*
 * One page from MsgApi.getMsgPage: rows holds that page's items and total holds a separate count.
 * Nothing here ties total to rows.size().
 */
package com.zalvolin.enterprise.model.msg;

import java.util.List;

public class MsgListBean {

	private List<MsgItemBean> rows;
	private int total;
	
	public List<MsgItemBean> getRows(){
		return rows;
	}
	public int getTotal(){
		return total;
	}
	public void setRows(List<MsgItemBean> rows){
		this.rows = rows;
	}
	public void setTotal(int total){
		this.total = total;
	}
	
}
