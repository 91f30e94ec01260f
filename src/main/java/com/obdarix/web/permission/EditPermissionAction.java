/*
 * Deletes a permission or switches it on or off by id, using the shared ApplicationPermission
 * instance and replying "1" on success and "2" on failure. Unlike the add and modify actions,
 * neither method reloads the instance first.
 */
package com.obdarix.web.permission;

import com.obdarix.actionapi.basic.baseclasses.ResultOperateAction;
import com.obdarix.assembly.commonmodule.permission.ApplicationPermission;

/**
 * @description: 权限编辑Action
 */
public class EditPermissionAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;
	
	private String id;// 权限ID
	private String state;// 编辑状态

	/**
	 * 删除
	 */
	public void delete() {
		ApplicationPermission permission = ApplicationPermission.getInstance();
		boolean flag = permission.deleteBy(id);
		if (flag) {
			super.printString("1", "删除成功");
		} else {
			super.printString("2", "删除失败");
		}
	}
	
	/**
	 * 启用\禁用
	 */
	public void eidtState() {
		ApplicationPermission permission = ApplicationPermission.getInstance();
		// Only state "1" enables; any other value, null included, disables.
		boolean flag = permission.setEnable(id, "1".equals(state));
		if (flag) {
			super.printString("1", "操作成功");
		} else {
			super.printString("2", "操作失败");
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
