/*
 * Holds one entry of a paged message list, the element type of MsgListBean.rows returned by
 * MsgApi.getMsgPage. It is a plain bean with no logic. Compared with MsgDetailBean it carries
 * push_no and read_status in place of sender, module and a numeric time. Field names double as
 * JSON keys under Gson's default naming, and missing keys leave fields null.
 */
package com.zalvolin.enterprise.model.msg;

public class MsgItemBean {

	private String content;
	private String create_time;
	private String extras;
	private String id;
	private String modified_time;
	private String push_no;
	/**
	 * Kept as a String, not a boolean, so callers must compare its text. Nothing here changes it
	 * when MsgApi marks messages read; the bean keeps whatever value it was given.
	 */
	private String read_status;
	private String subtitle;
	private String target;
	private String target_type;
	private String title;
	private String type;
	private String url;
	
	public String getContent(){
		return content;
	}
	public String getCreate_time(){
		return create_time;
	}
	public String getExtras(){
		return extras;
	}
	public String getId(){
		return id;
	}
	public String getModified_time(){
		return modified_time;
	}
	public String getPush_no(){
		return push_no;
	}
	public String getRead_status(){
		return read_status;
	}
	public String getSubtitle(){
		return subtitle;
	}
	public String getTarget(){
		return target;
	}
	public String getTarget_type(){
		return target_type;
	}
	public String getTitle(){
		return title;
	}
	public String getType(){
		return type;
	}
	public String getUrl(){
		return url;
	}
	public void setContent(String content){
		this.content = content;
	}
	public void setCreate_time(String create_time){
		this.create_time = create_time;
	}
	public void setExtras(String extras){
		this.extras = extras;
	}
	public void setId(String id){
		this.id = id;
	}
	public void setModified_time(String modified_time){
		this.modified_time = modified_time;
	}
	public void setPush_no(String push_no){
		this.push_no = push_no;
	}
	public void setRead_status(String read_status){
		this.read_status = read_status;
	}
	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}
	public void setTarget(String target){
		this.target = target;
	}
	public void setTarget_type(String target_type){
		this.target_type = target_type;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public void setType(String type){
		this.type = type;
	}
	public void setUrl(String url){
		this.url = url;
	}


}
