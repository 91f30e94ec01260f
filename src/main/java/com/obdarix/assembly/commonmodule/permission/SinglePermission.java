/*
 * Mutable data holder for one sys_permission row; ApplicationPermission.reload fills it and
 * modifyById reads from it.
 */
package com.obdarix.assembly.commonmodule.permission;

import java.util.LinkedHashSet;

import org.apache.commons.lang.StringUtils;

/**
 * 权限树的一个节点
 */
public class SinglePermission {
	private String permissionId;// 权限ID，以.分隔的路径
	private String parentId;// 上级权限ID，根节点为null
	private String perName;// 权限名称
	private String description;// 描述
	/**
	 * The insertion-ordered set keeps targets in their stored order and collapses duplicates.
	 */
	private LinkedHashSet<String> targets = new LinkedHashSet<String>();// URL目标
	private ApplicationPermission.TargetCompareMode compareMode;// 匹配模式
	private boolean action;// 是否操作项（叶子）
	private boolean enable;// 是否启用
	private int showorder;// 显示顺序

	public String getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPerName() {
		return perName;
	}

	public void setPerName(String perName) {
		this.perName = perName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the set itself, so changes to it change this object.
	 */
	public LinkedHashSet<String> getTargets() {
		return targets;
	}

	/**
	 * The set is stored as given, so the caller and this object share it.
	 */
	public void setTargets(LinkedHashSet<String> targets) {
		this.targets = targets;
	}

	/**
	 * URL目标以逗号连接
	 */
	public String getTargetsToURL() {
		// modifyById writes this joined text to the targets column; an empty set gives an empty
		// string.
		return StringUtils.join(targets, ",");
	}

	public ApplicationPermission.TargetCompareMode getCompareMode() {
		return compareMode;
	}

	public void setCompareMode(ApplicationPermission.TargetCompareMode compareMode) {
		this.compareMode = compareMode;
	}

	public boolean isAction() {
		return action;
	}

	public void setAction(boolean action) {
		this.action = action;
	}

	public boolean getEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public int getShoworder() {
		return showorder;
	}

	public void setShoworder(int showorder) {
		this.showorder = showorder;
	}
}
