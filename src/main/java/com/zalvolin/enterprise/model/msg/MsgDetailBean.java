/*
 * Holds one message's full record as plain mutable fields with getters and setters and no logic or
 * validation: body text, titles, sender and target descriptors, a link, timestamps and an extras
 * string. The field names keep a snake_case form. Under Gson's default field naming, which the
 * Retrofit helpers in this program use, each field name is also its JSON key, so renaming a field
 * would silently stop it from being filled. Absent keys leave the string fields null.
 */
package com.zalvolin.enterprise.model.msg;

public class MsgDetailBean{

	private String content;
	private String create_time;
	/**
	 * The only non-String field. When it is absent from the input it stays 0, never null, so 0
	 * cannot be told apart from a missing value. Nothing here keeps it in step with create_time.
	 */
	private int create_time_int;
	private String extras;
	private String id;
	private String modified_time;
	private String module;
	private String sender;
	private String sender_type;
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
	public int getCreate_time_int(){
		return create_time_int;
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
	public String getModule(){
		return module;
	}
	public String getSender(){
		return sender;
	}
	public String getSender_type(){
		return sender_type;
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
	public void setCreate_time_int(int create_time_int){
		this.create_time_int = create_time_int;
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
	public void setModule(String module){
		this.module = module;
	}
	public void setSender(String sender){
		this.sender = sender;
	}
	public void setSender_type(String sender_type){
		this.sender_type = sender_type;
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
