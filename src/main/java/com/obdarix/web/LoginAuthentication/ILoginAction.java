/*
 * Struts action that checks the submitted username and password through the shared LoginVerify
 * instance. For each configured application the user may access, it loads that application's
 * IApplicationLogin class by name and gathers roles, permissions and session attributes into the
 * LoginUser. Each outcome is written with printString as a code and a message, with code 1 and the
 * user id on success. The session id is changed before any application attributes are written. The
 * user is stored in the session last, and only if at least one permission was collected.
 */
package com.obdarix.web.LoginAuthentication;

import com.obdarix.actionapi.basic.baseclasses.ResultOperateAction;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**
 * 用户登录控制器
 *
 */
public class ILoginAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;    	
	
	private String username; 
	private String password; 
	
    /**
     * Blank credentials are rejected with codes 3 and 4 before signIn is called.
     */
    public void Login() throws Exception {    	
    	if (username == null || "".equals(username)) {
    		printString("3","登录名不能为空");
    		return;
    	}
    	if (password == null || "".equals(password)) {
    		printString("4", "密码不能为空");
    		return;
    	}

    	LoginUser loginUser = LoginVerify.getInstance().signIn(username, password);
    	if (loginUser == null) {
    		// 错误代码与信息按线程保存，读到的是本次signIn所设
    		printString(String.valueOf(LoginVerify.getInstance().getErrorCode()), LoginVerify.getInstance().getErrorMessage());
    		return;
    	}

		HttpServletRequest request = ServletActionContext.getRequest();
		// changeSessionId keeps the same HttpSession object and its attributes under a new id, so
		// this reference stays valid for the writes below.
		HttpSession session = request.getSession();
		// 登录时更换会话ID，防止会话固定
		request.changeSessionId();

    	// The map is a shallow copy taken from LoginConfig, and HashMap gives no fixed order of
    	// applications.
    	HashMap<String, LoginConfig.AppProperties> appLoginClass = LoginConfig.getAllApplication();
    	if (appLoginClass.isEmpty()) {
    		throw new IllegalArgumentException("未找到可加载的应用!");
    	}
    	
        try {
        	for (String appName : appLoginClass.keySet()) {
        		// Access is checked by application code, while roles and permissions are keyed by
        		// application name.
        		if (LoginVerify.getInstance().allowAccess(loginUser.getUserId(), appLoginClass.get(appName).appCode)) {
	        		String className = appLoginClass.get(appName).className;
		        	// A blank class name ends the whole login with code 6, so the user is never
		        	// saved, even if earlier applications were processed.
		        	if (className == null || className.isEmpty()) {
		        		printString("6", "未找到应用" + appName + "的登录接口类!");
		        		return;
		        	}
	    		
		    		Class<?> loginClass = Class.forName(className);
		    		IApplicationLogin appLogin = (IApplicationLogin)loginClass.newInstance();
		    		Set<String> roleSet = appLogin.getRoleSet(loginUser);
		    		// A null set becomes empty, and addRoles ignores empty sets, so such an
		    		// application gets no role entry.
		    		if (roleSet == null) roleSet = new LinkedHashSet<String>();
		    		loginUser.addRoles(appName, roleSet);

		    		Set<String> permissionSet = appLogin.getPermissionSet(loginUser);
		    		if (permissionSet == null) permissionSet = new LinkedHashSet<String>();
		    		loginUser.addPermission(appName, permissionSet);

		    		HashMap<String, Object> ownSession = appLogin.setOwnSession(loginUser);    		
		    		if (ownSession != null) {
		    			for (String key : ownSession.keySet()) {
		    				session.setAttribute(key, ownSession.get(key));
		    			}
		    		}
        		}
        		else {
	        		// A denied application reports code 6, but the loop goes on to the next one.
	        		printString("6", "该用户没有访问" + appName + "的权限");
        		}
        	}
		} 
        catch (ClassNotFoundException e) {
			e.printStackTrace();
			printString("7", "加载应用登录接口类" + e.getMessage() + "失败");
			return;
		} 
        catch (InstantiationException e) {
			e.printStackTrace();
			printString("8", e.getMessage());
			return;
		}

		// For example, if two permitted applications both return empty permission sets, the total
		// is 0 and the answer is code 2.
		if (loginUser.totalOfPermission() == 0) {
			printString("2", "未找到该用户的任何权限！");
			return;
		}
		
		LoginConfig.SaveSession(request, loginUser);
		printString("1", loginUser.getUserId());
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
