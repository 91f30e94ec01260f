/*
 * Holds a signed-in user's identity and, for each application name, the role and permission sets
 * gathered at login, and is kept in the session under SESSIONID. The add methods keep the first
 * non-empty set for an application and ignore later ones. Queries give null or false for a blank
 * name or an unknown application. isSignIn and getAllApplication look only at the role map, so an
 * application with permissions but no roles does not count as signed in.
 */
package com.obdarix.web.LoginAuthentication;

import java.util.HashMap;
import java.util.Set;

/**
 * 登录用户信息，加载登录信息到session使用
 *
 */
public class LoginUser {
	public static final String SESSIONID = "ly_Current_Login_User";
	
    private String userId = null;
    private String loginName = null;
    private String realName = null;
    private String unitNo = null;
    private String unitName = null;
    /**
     * The sets passed in are stored as they are, not copied, so later changes by the caller show
     * up here.
     */
    private HashMap<String, Set<String>> appRoles = new HashMap<String, Set<String>>();
    private HashMap<String, Set<String>> appPermissions = new HashMap<String, Set<String>>();    
    
    public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getUnitNo() {
		return unitNo;
	}
	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void addRoles(String appName, Set<String> roles) {
		if (appName == null || appName.isEmpty()) return;
		if (roles == null || roles.isEmpty()) return;
    	// First set wins: addRoles("a",{r1}) followed by addRoles("a",{r2}) keeps {r1}.
    	if (appRoles.containsKey(appName)) return;
    	appRoles.put(appName, roles);
    }    
    
    public Set<String> getAppRoles(String appName) {
		if (appName == null || appName.isEmpty()) return null;
    	if (!appRoles.containsKey(appName)) return null;
    	return appRoles.get(appName);
    }

    public void addPermission(String appName, Set<String> permissions) {
		if (appName == null || appName.isEmpty()) return;
		if (permissions == null || permissions.isEmpty()) return;
    	if (appPermissions.containsKey(appName)) return;
    	appPermissions.put(appName, permissions);
    }    
    
    public Set<String> getAppPermissions(String appName) {
		if (appName == null || appName.isEmpty()) return null;
    	if (!appPermissions.containsKey(appName)) return null;
    	return appPermissions.get(appName);
    }

    public Set<String> getAllApplication() {
    	// Returns a live key view of the role map, not a snapshot.
    	return appRoles.keySet();
    }
    
    public boolean hasPermission(String appName, String permissionId) {
		if (appName == null || appName.isEmpty()) return false;
		if (permissionId == null || permissionId.isEmpty()) return false;
		Set<String> permissions = appPermissions.get(appName);
		return permissions != null && permissions.contains(permissionId);
    }
    
    public boolean hasPermission(String permissionId) {
    	if (permissionId == null || permissionId.isEmpty()) return false;
    	// True if any application grants the permission, whatever application it belongs to.
    	for (String key : appPermissions.keySet()) {
    		if (appPermissions.get(key) != null && appPermissions.get(key).contains(permissionId)) {
    			return true;
    		}    		
    	}
    	return false;
    }

	public boolean hasRole(String appName, String roleId) {
		if (roleId == null || roleId.isEmpty()) return false;
		if (appName == null || appName.isEmpty()) return false;
		Set<String> roles = appRoles.get(appName);
		return roles != null && roles.contains(roleId);
    }

    public boolean isSignIn(String appName) {
    	if (appName == null || appName.isEmpty()) return false;
    	return appRoles.containsKey(appName);
    }

    public int totalOfRole() {
    	int total = 0;
    	// Map values are never null, because the add methods reject null. A role held in two
    	// applications counts twice, so {a:{admin}, b:{admin}} gives 2.
    	for (String appName : appRoles.keySet()) {
    		total += appRoles.get(appName).size();
    	}
    	return total;
    }
    
    public int totalOfPermission() {
    	int total = 0;
    	for (String appName : appPermissions.keySet()) {
    		// Used by login: a total of 0 means no permission was gathered from any application.
    		total += appPermissions.get(appName).size();
    	}
    	return total;
    }
    
    @Override
    public String toString() {
    	String str = "[userId:" + userId + ";loginName:" + loginName + ";realName:" + realName + ";unitNo:" + unitNo + ";unitName:" + unitName 
    			+ ";appRoles:" + appRoles.toString() + ";appPermission:" + appPermissions.toString(); 
    	return str;
    }
}
