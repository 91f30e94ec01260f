/*
 * Checks logins, application access and password changes against sys_user and sys_user_application
 * through parameterized queries; database errors are printed and count as a failed check.
 */
package com.obdarix.web.LoginAuthentication;

import com.obdarix.assembly.basic.database.ConnException;
import com.obdarix.assembly.basic.database.DBConnection;

import java.sql.SQLException;
import java.util.List;

/**
 * 按用户表（sys_user、sys_user_application）核实用户登录
 */
public class UserLoginVerify extends LoginVerify {

	@Override
	public LoginUser signIn(String username, String password) {
		try {
			List<Object[]> rows = DBConnection.query("select user_id, login_name, real_name, unit_no, unit_name "
					+ "from sys_user where login_name = ? and password = ?", username, password);
			// Only the first matching row is used. A wrong login and a database error both fall
			// through to error code 5.
			if (!rows.isEmpty()) {
				Object[] r = rows.get(0);
				LoginUser user = new LoginUser();
				user.setUserId((String) r[0]);
				user.setLoginName((String) r[1]);
				user.setRealName((String) r[2]);
				user.setUnitNo((String) r[3]);
				user.setUnitName((String) r[4]);
				return user;
			}
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
		}
		setErrorCode(5);
		setErrorMessage("用户名或密码错误");
		return null;
	}

	/**
	 * 会话由LoginConfig.ClearSession清除，这里只核实用户存在
	 */
	@Override
	public boolean logout(String user) {
		return exists("select user_id from sys_user where user_id = ?", user);
	}

	@Override
	public boolean allowAccess(String user, String application) {
		// Access needs a row for this user and application code; no row, or a database error,
		// means refusal.
		return exists("select user_id from sys_user_application where user_id = ? and app_code = ?", user, application);
	}

	@Override
	public boolean modifyPassword(String user, String oldPassword, String newPassword) {
		try {
			// The old password is part of the WHERE clause, so a wrong old password updates no
			// rows and returns false.
			return DBConnection.update("update sys_user set password = ? where user_id = ? and password = ?",
					newPassword, user, oldPassword) == 1;
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	private boolean exists(String sql, Object... params) {
		try {
			return !DBConnection.query(sql, params).isEmpty();
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
}
