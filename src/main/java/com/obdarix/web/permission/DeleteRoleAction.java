/*
 * Deletes one role within an application. A blank belongApp is rejected with code 3; otherwise a
 * ServiceRole scoped to that application deletes roleId, replying "1" or "2".
 */
package com.obdarix.web.permission;

import com.obdarix.actionapi.basic.baseclasses.ResultOperateAction;
import com.obdarix.assembly.commonmodule.permission.ServiceRole;

import org.apache.commons.lang.StringUtils;

/**
 * @description: 删除角色的Action
 */
public class DeleteRoleAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;
	private String belongApp;
	private String roleId;// 选择要删除的角色id
	
	
	public void delete(){
		if(StringUtils.isBlank(belongApp)){
			super.printString("3", "所属应用不存在，无法删除");
			return;
		}
		ServiceRole service = new ServiceRole(belongApp);
		// roleId is not checked here; it is passed to the service as received, even if null or
		// blank.
		boolean flag = service.deleteRoleByRoleId(roleId);
		if(flag){
			super.printString("1", "删除成功");
		}else{
			super.printString("2", "删除失败");
		}
	}
	
	public String getBelongApp() {
		return belongApp;
	}
	public void setBelongApp(String belongApp) {
		this.belongApp = belongApp;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
