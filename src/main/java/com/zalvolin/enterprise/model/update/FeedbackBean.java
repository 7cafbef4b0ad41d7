/*
 * Holds a feedback submission: the suggestion text, a contact name and phone, the submitting staff
 * and enterprise ids, and descriptors of the app, device, system, version and canal. Every field,
 * create_time included, is a String stored as given, so no format, length or presence check
 * happens here, and a missing value stays null. Field names keep the snake_case form used as JSON
 * keys under Gson's default naming.
 */
package com.zalvolin.enterprise.model.update;

public class FeedbackBean {

	private String app_type;
	private String canal;
	private String contact_people;
	private String contact_phone;
	private String create_time;
	private String devide_type;
	private String enterprise_id;
	private String staff_id;
	/**
	 * The only free-text field. It is stored unchanged, so trimming or rejecting empty text must
	 * happen before setSuggest_content is called.
	 */
	private String suggest_content;
	private String system_type;
	private String  version;
	
	public String getApp_type(){
		return app_type;
	}
	public String getCanal(){
		return canal;
	}
	public String getContact_people(){
		return contact_people;
	}
	public String getContact_phone(){
		return contact_phone;
	}
	public String getCreate_time(){
		return create_time;
	}
	public String getDevide_type(){
		return devide_type;
	}
	public String getEnterprise_id(){
		return enterprise_id;
	}
	public String getStaff_id(){
		return staff_id;
	}
	public String getSuggest_content(){
		return suggest_content;
	}
	public String getSystem_type(){
		return system_type;
	}
	public String getVersion(){
		return version;
	}
	public void setApp_type(String app_type){
		this.app_type = app_type;
	}
	public void setCanal(String canal){
		this.canal = canal;
	}
	public void setContact_people(String contact_people){
		this.contact_people = contact_people;
	}
	public void setContact_phone(String contact_phone){
		this.contact_phone = contact_phone;
	}
	public void setCreate_time(String create_time){
		this.create_time = create_time;
	}
	public void setDevide_type(String devide_type){
		this.devide_type = devide_type;
	}
	public void setEnterprise_id(String enterprise_id){
		this.enterprise_id = enterprise_id;
	}
	public void setStaff_id(String staff_id){
		this.staff_id = staff_id;
	}
	public void setSuggest_content(String suggest_content){
		this.suggest_content = suggest_content;
	}
	public void setSystem_type(String system_type){
		this.system_type = system_type;
	}
	public void setVersion(String version){
		this.version = version;
	}

}
