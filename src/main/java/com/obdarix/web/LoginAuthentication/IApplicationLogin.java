/*
 * Supplies one application's roles, permissions and extra session attributes for a signed-in user.
 */
package com.obdarix.web.LoginAuthentication;

import java.util.HashMap;
import java.util.Set;

/**
 * 应用系统登录接口类
 *
 */
public interface IApplicationLogin {
	HashMap<String, Object> setOwnSession(LoginUser user);
	Set<String> getRoleSet(LoginUser user);
	Set<String> getPermissionSet(LoginUser user);
}
