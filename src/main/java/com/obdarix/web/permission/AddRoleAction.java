/*
 * Handles the form and the save request for creating a role. execute fills appMap with application
 * captions and roleTypeMap with role categories, and it returns success even when there are no
 * categories. saveAddData checks the application, name and type (codes 3, 4, 5) and builds a
 * SingleRole stamped with a fixed operator and the client IP. It then adds the role through a
 * ServiceRole scoped to belongApp and replies "1" on success or "2" on a duplicate name or other
 * failure.
 */
package com.obdarix.web.permission;

import com.obdarix.actionapi.basic.baseclasses.ResultOperateAction;
import com.obdarix.assembly.basic.commonmethods.OperatorInfo;
import com.obdarix.assembly.commonmodule.authority.ServiceRoleCategory;
import com.obdarix.assembly.commonmodule.permission.ServiceRole;
import com.obdarix.assembly.commonmodule.permission.SingleRole;
import com.obdarix.web.LoginAuthentication.LoginConfig;
import com.opensymphony.xwork2.Action;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

/**
 * @description: 新增角色的Action
 */
public class AddRoleAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;
	private String parentId;//父角色ID
	private String belongApp;//所属应用
	private String roleName;//角色名称
	private String roleType;//角色类型
	private String description;//描述
	/**
	 * Only the value 1 turns the role on; any other value leaves the SingleRole default in place.
	 */
	private Integer enable;//启用
	private HashMap<String,String> appMap;
	private HashMap<String, String> roleTypeMap;
	
	/**
	 * 所属应用、角色类型集合
	 * @return
	 */
	public String execute(){
		appMap = new LinkedHashMap<String, String>();
		roleTypeMap = new LinkedHashMap<String, String>();
		HashMap<String, LoginConfig.AppProperties> appLoginClass = LoginConfig.getAllApplication();
		if(appLoginClass!=null&&!appLoginClass.isEmpty()){
			for(String appname:appLoginClass.keySet()){
				appMap.put(appname,appLoginClass.get(appname).getCaption());
			}
		}
		ServiceRoleCategory roleCategory = new ServiceRoleCategory();
		// Categories are copied into roleTypeMap, and both branches return SUCCESS, so an empty
		// category list only leaves the type dropdown empty.
		HashMap<String, String> typeItems = roleCategory.select();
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
	 * 保存新增角色
	 */
	public void saveAddData(){
		// The value is trimmed before the "-1" check, so " -1 " is rejected too, while a blank
		// value that is not "-1" passes.
		if(belongApp==null||"-1".equals(belongApp.trim())){
			super.printString("3", "请选择应用");
			return;
		}
		if(StringUtils.isBlank(roleName)){
			super.printString("4", "请填写角色名称");
			return;
		}
		// Unlike belongApp, roleType is compared without trimming.
		if(roleType==null||"-1".equals(roleType)){
			super.printString("5", "请选择角色类型");
			return;
		}
		ServiceRole service = new ServiceRole(belongApp);
		SingleRole role = new SingleRole();
		role.setRoleName(roleName);
		role.setRoleType(roleType);
		// setEnable is called only for 1, so null or 0 leaves whatever state a new SingleRole
		// starts with.
		if(enable!=null&&enable==1){
			role.setEnable(true);
		}
		
		// A blank description is skipped rather than stored.
		if(!StringUtils.isBlank(description)){
			role.setDescription(description);
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		String ip = request.getRemoteAddr();
		// The operator id and name are fixed; only the remote IP changes from one request to the
		// next.
		OperatorInfo lastModifyer = new OperatorInfo("1","管理员",ip);
		role.setLastModifyer(lastModifyer);
		
		// A blank parent is turned into null, so service.add gets null for a top-level role
		// instead of an empty string.
		if(StringUtils.isBlank(parentId)){
			parentId = null;
		}
		// RoleNameExisted gets its own message but shares code "2" with other failures.
		ServiceRole.EnumReturnResult result = service.add(role,parentId);
		if(result == ServiceRole.EnumReturnResult.Success){
			super.printString("1", "保存成功");
		}else if(result == ServiceRole.EnumReturnResult.RoleNameExisted){
			super.printString("2", "角色名称已存在！");
		}else{
			super.printString("2", "保存失败");
		}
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
	public Integer getEnable() {
		return enable;
	}
	public void setEnable(Integer enable) {
		this.enable = enable;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setAppMap(HashMap<String, String> appMap) {
		this.appMap = appMap;
	}
	public void setRoleTypeMap(HashMap<String, String> roleTypeMap) {
		this.roleTypeMap = roleTypeMap;
	}
	public HashMap<String, String> getAppMap() {
		return appMap;
	}
	public HashMap<String, String> getRoleTypeMap() {
		return roleTypeMap;
	}
}
