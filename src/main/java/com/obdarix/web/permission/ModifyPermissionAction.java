/*
 * Loads an existing permission into the edit form and saves changes to it. execute copies the
 * name, URL target, display order and description of the permission found by id. modify looks up
 * the same permission again, overwrites only the fields that were filled in (the name always), and
 * writes it back with modifyById. Both methods reload the shared ApplicationPermission instance
 * before the lookup; reply codes are 1 saved, 2 not found or failed, 3 blank name, 4 non-numeric
 * order.
 */
package com.obdarix.web.permission;

import com.obdarix.actionapi.basic.baseclasses.ResultOperateAction;
import com.obdarix.assembly.commonmodule.permission.ApplicationPermission;
import com.obdarix.assembly.commonmodule.permission.SinglePermission;

import java.util.LinkedHashSet;

import org.apache.commons.lang.StringUtils;

/**
 * @description: 权限修改
 */
public class ModifyPermissionAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;

	private String id;// 权限Id
	private String limitName;// 权限名称
	private String path;// path
	private String showorder;// 顺序号
	private String description;// 描述

	/**
	 * 进入修改页面
	 * @return
	 */
	public String execute() {
		ApplicationPermission permission = ApplicationPermission.getInstance();
		permission.reload();
		SinglePermission singlePermission = permission.getPermissionById(id);
		// If no permission has that id, the fields keep whatever values the request set.
		if (singlePermission != null) {
			limitName = singlePermission.getPerName();
			path = singlePermission.getTargetsToURL();
			// Appending "" turns the order number into text, e.g. 5 becomes "5", to match the
			// String field.
			showorder = singlePermission.getShoworder() + "";
			description = singlePermission.getDescription();
		}
		return "success";
	}
	
	/**
	 * 修改数据储存
	 */
	public void modify(){
		if (StringUtils.isBlank(limitName)) {
			super.printString("3", "请填写权限中文名称");
			return;
		}
		ApplicationPermission permission = ApplicationPermission.getInstance();
		permission.reload();
		SinglePermission singlePermission = permission.getPermissionById(id);
		if(singlePermission==null){
			super.printString("2", "修改失败");
			return;
		}
		singlePermission.setPerName(limitName);
		// A blank description keeps the old one, so this path cannot clear a description.
		if(!StringUtils.isBlank(description)){
			singlePermission.setDescription(description);
		}
		
		// A non-blank path replaces every existing target with a single-entry set; a blank path
		// leaves the targets unchanged.
		if(!StringUtils.isBlank(path)){
			LinkedHashSet<String> urlSet = new LinkedHashSet<String>();
			urlSet.add(path);
			singlePermission.setTargets(urlSet);
		}
		
		if(!StringUtils.isBlank(showorder)){
			// isNumeric accepts digits only, so "-3" or "1.5" is rejected with code 4.
			if(!StringUtils.isNumeric(showorder)){
				super.printString("4", "显示顺序必须为数字！");
				return;
			}
			singlePermission.setShoworder(Integer.parseInt(showorder.trim()));
		}
		boolean flag = permission.modifyById(id, singlePermission);
		if(flag){
			super.printString("1", "修改成功");
		}else{
			super.printString("2", "修改失败");
		}
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLimitName() {
		return limitName;
	}

	public void setLimitName(String limitName) {
		this.limitName = limitName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getShoworder() {
		return showorder;
	}

	public void setShoworder(String showorder) {
		this.showorder = showorder;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
