/*
 * Reads and writes role-to-permission grants for one application. The constructor's roleId is not
 * stored, so each method takes the role id as its own argument.
 */
package com.obdarix.assembly.commonmodule.permission;

import com.obdarix.assembly.basic.database.ConnException;
import com.obdarix.assembly.basic.database.DBConnection;

import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 一个应用中角色的权限（表sys_role_permission）
 */
public class RolePermission {
	private String application;// 所属应用

	public RolePermission(String application, String roleId) {
		this.application = application;
	}

	/**
	 * 角色被授予的权限ID，没有时为空集合
	 */
	public Set<String> getPermissionByRoleId(String roleId) {
		Set<String> permissions = new LinkedHashSet<String>();
		try {
			for (Object[] r : DBConnection.query("select permission_id from sys_role_permission "
					+ "where application = ? and role_id = ? order by permission_id", application, roleId)) {
				// On a database error the set is empty, because the query fails before any row is
				// read.
				permissions.add((String) r[0]);
			}
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
		}
		return permissions;
	}

	/**
	 * 删除角色的全部权限
	 */
	public void deleteByRoleId(String roleId) {
		try {
			DBConnection.update("delete from sys_role_permission where application = ? and role_id = ?", application,
					roleId);
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 授予角色各项权限，返回写入的行数
	 */
	public int add(String roleId, Set<String> permissionIds) {
		int count = 0;
		try {
			// Rows are inserted one by one, each on its own connection. If one insert fails the
			// loop stops, the earlier rows stay written, and their count is returned.
			for (String permissionId : permissionIds) {
				count += DBConnection.update("insert into sys_role_permission (application, role_id, permission_id) "
						+ "values (?, ?, ?)", application, roleId, permissionId);
			}
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
		}
		return count;
	}
}
