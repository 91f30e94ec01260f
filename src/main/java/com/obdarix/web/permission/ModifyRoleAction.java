/*
 * Loads a role into the edit form and saves changes to it. execute reads role roleId through a
 * ServiceRole scoped to belongApp, copies its fields, and loads role categories into roleTypeMap.
 * saveModifyData validates the input, fetches the role again, overwrites its name, type,
 * description and enabled flag, stamps the operator and IP, and writes it back with modifyRole.
 * Reply codes are 1 saved, 2 not found or failed, 3 no application, 4 blank name, 5 no type.
 */
package com.obdarix.web.permission;

import com.obdarix.actionapi.basic.baseclasses.ResultOperateAction;
import com.obdarix.assembly.basic.commonmethods.OperatorInfo;
import com.obdarix.assembly.commonmodule.authority.ServiceRoleCategory;
import com.obdarix.assembly.commonmodule.permission.ServiceRole;
import com.obdarix.assembly.commonmodule.permission.SingleRole;
import com.opensymphony.xwork2.Action;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

/**
 * @description: 修改角色的Action
 */
public class ModifyRoleAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;
	
	private String roleId;//所选角色id
	private String parentId;//父级角色ID
	private String belongApp;//所属应用
	private String roleName;//角色名称
	private String roleType;//角色类型
	private String description;//角色描述
	private Integer enable;//启用状态
	private HashMap<String,String> roleTypeMap;

	/**
	 * 进入修改页面
	 * @return
	 */
	public String execute(){
		ServiceRole service = new ServiceRole(belongApp);
		SingleRole single = service.getRoleByRoleId(roleId);
		if(single!=null) {
			// A role without a parent gets the marker "modifyFlag" instead of a blank parentId;
			// saveModifyData does not read parentId.
			parentId = StringUtils.isBlank(single.getParentRoleId())?"modifyFlag":single.getParentRoleId();
			roleName = single.getRoleName();
			roleType = single.getRoleType();
			description = single.getDescription();
			// The boolean becomes 1 or 0, the same form that saveModifyData tests with enable==1.
			enable = single.getEnable()?1:0;
		}
		
		roleTypeMap =  new LinkedHashMap<String, String>();
		ServiceRoleCategory roleCategory = new ServiceRoleCategory();
		HashMap<String, String> typeItems = roleCategory.select();
		// Both branches return SUCCESS, so missing categories only leave roleTypeMap empty.
		if(typeItems!=null&&!typeItems.isEmpty()){
			for(String key:typeItems.keySet()){
				roleTypeMap.put(key, typeItems.get(key));
			}
			return Action.SUCCESS;
		}else{
			return Action.SUCCESS;
		}
	}
	
	/**
	 * 修改数据保存
	 */
	public void saveModifyData(){
		// Only null or whitespace is rejected here; unlike AddRoleAction, "-1" is not treated as
		// unselected.
		if(belongApp==null||"".equals(belongApp.trim())){
			super.printString("3", "所属应用不存在，无法修改!");
			return;
		}
		if(StringUtils.isBlank(roleName)){
			super.printString("4", "请填写角色名称");
			return;
		}
		if(roleType==null||"-1".equals(roleType)){
			super.printString("5", "请选择角色类型");
			return;
		}
		ServiceRole service = new ServiceRole(belongApp);
		SingleRole role = service.getRoleByRoleId(roleId);
		if(role==null){
			super.printString("2", "修改失败");
			return;
		}
		role.setRoleName(roleName);
		role.setRoleType(roleType);
		// The description is always overwritten, so a blank or missing value replaces the stored
		// one.
		role.setDescription(description);
		// Any value other than 1, null included, explicitly disables the role, unlike the add
		// path, which leaves the default.
		if(enable!=null&&enable==1){
			role.setEnable(true);
		}else{
			role.setEnable(false);
		}
		
		HttpServletRequest request= ServletActionContext.getRequest();
		String ip = request.getRemoteAddr();
		OperatorInfo lastModifyer = new OperatorInfo("1","管理员",ip);
		role.setLastModifyer(lastModifyer);
		// The parent is not passed, so this action never moves a role under a different parent.
		boolean flag = service.modifyRole(role, roleId);
		if(flag){
			super.printString("1", "修改成功");
		}else{
			super.printString("2", "修改失败");
		}
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getBelongApp() {
		return belongApp;
	}

	public void setBelongApp(String belongApp) {
		this.belongApp = belongApp;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getEnable() {
		return enable;
	}

	public void setEnable(Integer enable) {
		this.enable = enable;
	}

	public HashMap<String, String> getRoleTypeMap() {
		return roleTypeMap;
	}

	public void setRoleTypeMap(HashMap<String, String> roleTypeMap) {
		this.roleTypeMap = roleTypeMap;
	}
}
