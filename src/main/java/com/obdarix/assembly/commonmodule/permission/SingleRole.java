/*
 * Mutable data holder for one sys_role row plus the operator who last changed it; ServiceRole
 * fills it from queries and reads it when inserting or updating.
 */
package com.obdarix.assembly.commonmodule.permission;

import com.obdarix.assembly.basic.commonmethods.OperatorInfo;

/**
 * 一个角色
 */
public class SingleRole {
	private String roleId;// 角色ID
	private String roleName;// 角色名称
	private String roleType;// 角色类型
	/**
	 * modifyRole does not write this, and add writes the parent from its own argument instead of
	 * this field.
	 */
	private String parentRoleId;// 父角色ID
	private String application;// 所属应用
	private String description;// 描述
	/**
	 * Defaults to disabled, so a role built without setEnable is saved with enable false.
	 */
	private boolean enable = false;// 是否启用
	/**
	 * ServiceRole.add and modifyRole read this without a null check, so it must be set before
	 * either call.
	 */
	private OperatorInfo lastModifyer;// 最后修改人

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getParentRoleId() {
		return parentRoleId;
	}

	public void setParentRoleId(String parentRoleId) {
		this.parentRoleId = parentRoleId;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean getEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public OperatorInfo getLastModifyer() {
		return lastModifyer;
	}

	public void setLastModifyer(OperatorInfo lastModifyer) {
		this.lastModifyer = lastModifyer;
	}
}
