/*
 * Abstract credential checker whose concrete subclass is named in LoginConfig and created by
 * reflection when the class initialises. Subclasses implement sign-in, logout, access checks and
 * password changes, and report failures through setErrorCode and setErrorMessage. getInstance
 * gives null while no subclass could be loaded, and it tries loading again on each such call.
 */
package com.obdarix.web.LoginAuthentication;

/**
 * 核实用户登录
 *
 */
public abstract class LoginVerify {
	/**
	 * A single instance is shared by every request; the error code and message are kept per thread.
	 */
	private static LoginVerify classInstance = null;

	/**
	 * 加载用户登录验证类
	 */
	private static void loadInstance( ) {
		// The name is null when the configuration had no login-verify element or could not be
		// read, and then no instance is created.
		String verifyClassName = LoginConfig.getLoginVerifyClass();
    	if (verifyClassName == null || verifyClassName.trim().isEmpty()) {
    		return;
    	}

        try {
            if (classInstance == null) {
            	Class<?> loginClass = Class.forName(verifyClassName);
            	// newInstance needs a no-argument constructor that the caller can reach. Otherwise
            	// the exception is printed and classInstance stays null.
            	classInstance = (LoginVerify)loginClass.newInstance();
            }
        } catch (ClassNotFoundException e) {
        	System.out.println("没有找到类" + e.getMessage());
        	e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	static { loadInstance ( ); }
	
	/**
	 * 登录方式
	 */
	public abstract LoginUser signIn(String username, String password);
	
	/**
	 * 注销
	 */
	public abstract boolean logout(String user);
	
	/**
	 * 应用访问权限
	 */
	public abstract boolean allowAccess(String user, String application);

	/**
	 * 更改登录密码
	 */
	public abstract boolean modifyPassword(String user, String oldPassword, String newPassword);

	/**
	 * The values persist on a thread until set again there. getErrorCode gives 0 on a thread where
	 * no code was ever set.
	 */
	private final ThreadLocal<Integer> errorCode = new ThreadLocal<Integer>();
	private final ThreadLocal<String> errorMessage = new ThreadLocal<String>();
	
	public int getErrorCode() {
		Integer code = errorCode.get();
		return code == null ? 0 : code;
	}
	
	protected void setErrorCode(int errorCode) {
		this.errorCode.set(errorCode);
	}
	
	public String getErrorMessage() {
		return errorMessage.get();
	}
	
	protected void setErrorMessage(String errorMessage) {
		this.errorMessage.set(errorMessage);
	}
	
	public static LoginVerify getInstance() {
		// A null result here means the verifier could not be loaded, and every call tries to load
		// it again.
		if (classInstance == null) loadInstance();
		return classInstance;
	}
	
}
