/*
 * Exercises the login action end to end. It covers an admin login that puts roles and permissions
 * in the session, a new session id after login, input errors with codes 3 to 5, and refusals with
 * code 2 for a user without permissions and code 6 for an application without a login class.
 */
package com.obdarix.web.LoginAuthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdarix.web.ActionTestCase;

import org.apache.struts2.ServletActionContext;
import org.junit.Test;

/**
 * 用户登录
 */
public class LoginActionTest extends ActionTestCase {

	private String login(String username, String password) throws Exception {
		return run("/login.action", "username", username, "password", password);
	}

	@Test
	public void adminSignsIn() throws Exception {
		// Checked with contains because write can append several JSON texts to one response.
		assertTrue(login("admin", "admin").contains("{\"code\":\"1\",\"message\":\"1\"}"));
		LoginUser user = (LoginUser) request.getSession().getAttribute(LoginUser.SESSIONID);
		assertEquals("管理员", user.getRealName());
		assertTrue(user.hasRole("Base", "1"));
		assertTrue(user.hasPermission("Base", "Base.sys.role"));
		// Expects exactly two Base permissions from the seeded data.
		assertEquals(2, user.totalOfPermission());
	}

	@Test
	public void signInRenewsSessionId() throws Exception {
		// 登录前已有会话
		String before = request.getSession().getId();
		// The action is called directly here, so the servlet context must be set by hand.
		ServletActionContext.setRequest(request);
		ServletActionContext.setResponse(response);
		ILoginAction action = new ILoginAction();
		action.setUsername("admin");
		action.setPassword("admin");
		action.Login();
		assertFalse(before.equals(request.getSession().getId()));
	}

	@Test
	public void refusesBadInput() throws Exception {
		assertEquals("{\"code\":\"5\",\"message\":\"用户名或密码错误\"}", login("admin", "wrong"));
		assertEquals("{\"code\":\"3\",\"message\":\"登录名不能为空\"}", login("", "admin"));
		assertEquals("{\"code\":\"4\",\"message\":\"密码不能为空\"}", login("admin", ""));
	}

	@Test
	public void userWithoutPermissionIsRefused() throws Exception {
		sql("insert into sys_user (user_id, login_name, password) values ('2', 'nobody', 'pw')");
		sql("insert into sys_user_application (user_id, app_code) values ('2', 'Base')");
		String out = login("nobody", "pw");
		// endsWith, because the code 2 answer comes after any earlier output in the same response.
		assertTrue(out.endsWith("{\"code\":\"2\",\"message\":\"未找到该用户的任何权限！\"}"));
		assertNull(request.getSession().getAttribute(LoginUser.SESSIONID));
	}

	@Test
	public void applicationWithoutLoginClassIsRefused() throws Exception {
		sql("insert into sys_user (user_id, login_name, password) values ('3', 'other', 'pw')");
		sql("insert into sys_user_application (user_id, app_code) values ('3', 'Other')");
		String out = login("other", "pw");
		assertTrue(out.endsWith("{\"code\":\"6\",\"message\":\"未找到应用Other的登录接口类!\"}"));
		// Makes sure no success answer was written before the code 6 refusal.
		assertFalse(out.contains("\"code\":\"1\""));
	}
}
