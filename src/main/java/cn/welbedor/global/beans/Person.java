/*
 * Serializable user record whose fields start as "" or false, so unset values read as empty rather
 * than null.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;

public class Person implements Serializable {

	public String user_id = "";
	public String user_phone = "";
	public String user_img = "";
	public String user_name = "";
	public String user_summary = "";
	public boolean identity = false;
	public String im_username = "";
	public String im_password = "";

	public String integral = "";
	 public String level="";

}
