/*
 * Maps a user name, the @Id key, to a home menu id in the sys_user_home table. The no-argument
 * constructor leaves both fields null, and the two-argument constructor sets both fields at once.
 */
package com.renmefen.common.model;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="sys_user_home")
public class SysUserHome {
	
	@Id
	private String userName;

	private String homeMenuId;

	public SysUserHome() {
		
	}
	
	public SysUserHome(String userName, String homeMenuId) {
		super();
		this.userName = userName;
		this.homeMenuId = homeMenuId;
	}

	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHomeMenuId() {
		return homeMenuId;
	}

	public void setHomeMenuId(String homeMenuId) {
		this.homeMenuId = homeMenuId;
	}
	
}
