/*
 * Entity for the sys_menu_count table that holds one visit count per menu. menuId is the @Id key,
 * and visitCount is an Integer, so it can be null when no count has been set.
 */
package com.renmefen.common.model;

import com.renmefen.common.base.BaseEntity;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="sys_menu_count")
public class SysMenuCount extends BaseEntity<SysMenuCount> {
	@Id
	private String menuId;      //菜单id

	private Integer visitCount;    //访问数量

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public Integer getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(Integer visitCount) {
		this.visitCount = visitCount;
	}
	
}
