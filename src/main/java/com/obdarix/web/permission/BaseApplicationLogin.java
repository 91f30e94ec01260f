/*
 * Supplies login data for the application coded "Base": the user's enabled roles there and, from
 * their grants, the permission ids that exist and are enabled in the ApplicationPermission cache.
 */
package com.obdarix.web.permission;

import com.obdarix.assembly.basic.database.ConnException;
import com.obdarix.assembly.basic.database.DBConnection;
import com.obdarix.assembly.commonmodule.permission.ApplicationPermission;
import com.obdarix.assembly.commonmodule.permission.RolePermission;
import com.obdarix.assembly.commonmodule.permission.SinglePermission;
import com.obdarix.web.LoginAuthentication.IApplicationLogin;
import com.obdarix.web.LoginAuthentication.LoginUser;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 基础平台（Base）的登录接口类
 */
public class BaseApplicationLogin implements IApplicationLogin {
	private static final String APPLICATION = "Base";

	/**
	 * 基础平台不在会话中另存信息
	 */
	public HashMap<String, Object> setOwnSession(LoginUser user) {
		return null;
	}

	/**
	 * 用户在基础平台中启用的角色
	 */
	public Set<String> getRoleSet(LoginUser user) {
		Set<String> roles = new LinkedHashSet<String>();
		try {
			// Only enabled roles that belong to Base count, and the join drops assignments to
			// roles that are missing.
			for (Object[] r : DBConnection.query("select r.role_id from sys_user_role u join sys_role r on r.role_id = u.role_id "
					+ "where u.user_id = ? and r.application = ? and r.enable = true order by r.role_id", user.getUserId(),
					APPLICATION)) {
				roles.add((String) r[0]);
			}
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
		}
		return roles;
	}

	/**
	 * 这些角色被授予的启用的权限
	 */
	public Set<String> getPermissionSet(LoginUser user) {
		Set<String> permissions = new LinkedHashSet<String>();
		ApplicationPermission all = ApplicationPermission.getInstance();
		for (String roleId : getRoleSet(user)) {
			for (String permissionId : new RolePermission(APPLICATION, roleId).getPermissionByRoleId(roleId)) {
				SinglePermission permission = all.getPermissionById(permissionId);
				// A grant is kept only if its permission is in the cached table and enabled, so
				// disabling a permission hides it without touching grants. The same permission
				// granted through several roles appears once in the set.
				if (permission != null && permission.getEnable()) {
					permissions.add(permissionId);
				}
			}
		}
		return permissions;
	}
}
