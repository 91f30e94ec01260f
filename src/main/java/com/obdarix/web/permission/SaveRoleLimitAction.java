/*
 * Replaces the whole permission set of a role. It checks roleId, belongApp and limits (codes 3, 4,
 * 5) and turns the comma list into a set. It then deletes the role's current permissions before
 * adding the new set, replying "1" when the add reports more than zero rows and "2" otherwise.
 */
package com.obdarix.web.permission;

import com.obdarix.actionapi.basic.baseclasses.ResultOperateAction;
import com.obdarix.assembly.commonmodule.permission.RolePermission;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * @description: 配置角色权限的Action
 */
public class SaveRoleLimitAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;

	private String roleId;// 角色ID
	private String belongApp;// 所属应用
	private String limits;// 权限列表

	/**
	 * 保存数据
	 */
	public void saveData() {
		if (StringUtils.isBlank(roleId)) {
			super.printString("3", "角色ID不能为空");
			return;
		}
		if (StringUtils.isBlank(belongApp)) {
			super.printString("4", "所属应用不能为空");
			return;
		}
		if (StringUtils.isBlank(limits)) {
			super.printString("5", "请选择权限");
			return;
		}
		// Pieces are not trimmed, and the set drops duplicates: "a.b,a.c,a.b" gives {"a.b","a.c"},
		// while "a.b, a.c" keeps " a.c" with its leading space.
		String[] limitList = limits.split(",");
		Set<String> permissionSet = new HashSet<String>();
		for (String key : limitList) {
			permissionSet.add(key);
		}
		RolePermission rp = new RolePermission(belongApp,roleId);
		// The delete result is not checked, and it runs first, so if the add then returns 0 the
		// old permissions are already gone when code "2" is sent.
		rp.deleteByRoleId(roleId);
		int count = rp.add(roleId, permissionSet);
		if(count>0){
			super.printString("1", "保存成功");
		}else{
			super.printString("2", "保存失败");
		}
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getBelongApp() {
		return belongApp;
	}

	public void setBelongApp(String belongApp) {
		this.belongApp = belongApp;
	}

	public String getLimits() {
		return limits;
	}

	public void setLimits(String limits) {
		this.limits = limits;
	}
}
