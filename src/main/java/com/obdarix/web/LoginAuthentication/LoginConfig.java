/*
 * Parses config/application-login.xml under the classpath root once, at class initialisation, into
 * static state. It keeps one entry per application, keyed by its name attribute, and the verifier
 * class named by the first login-verify element. If parsing fails, the error is printed, the map
 * stays empty and the verifier name stays null. The other methods only read this state or put the
 * user into the session under LoginUser.SESSIONID, or take it out.
 */
package com.obdarix.web.LoginAuthentication;

import com.obdarix.assembly.basic.database.ConnException;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LoginConfig {
	/**
	 * Fields are filled only by the static initialiser. DOM getAttribute yields an empty string
	 * for a missing attribute, so these fields hold empty strings rather than null.
	 */
	public static class AppProperties {
		String appCode;
		String appName;
		String className;
		String appCaption;

		public String getAppCode() { return appCode; }
		public String getAppName() { return appName; }
		public String getLoginClassName() { return className; }
		public String getCaption() { return appCaption; }
	}

	/**
	 * Keyed by the name attribute, so a later application element with the same name replaces the
	 * earlier one.
	 */
	private static HashMap<String, AppProperties> appLoginClass = new HashMap<String, AppProperties>();
	private static String loginVerifyClass;

	static {			
		//程序启动后加载应用登录类
		String xmlFile = ILoginAction.class.getResource("/") + "config/application-login.xml";			
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    try {
			// 不解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(xmlFile);
	        
			NodeList lvnodes = doc.getElementsByTagName("login-verify");
			// Only the first login-verify element counts. With none, loginVerifyClass stays null
			// and LoginVerify ends up with no instance.
			if (lvnodes.getLength() > 0) {
				Element v = (Element) lvnodes.item(0);
				loginVerifyClass = v.getAttribute("class");
			}
			
	        NodeList nodes = doc.getElementsByTagName("application");
	        for (int i = 0; i < nodes.getLength(); i++) {
	            Element e = (Element) nodes.item(i);	            
	            AppProperties appCfg = new AppProperties();
	            appCfg.appCode = e.getAttribute("code");
	            appCfg.appCaption = e.getAttribute("caption");
	            appCfg.appName = e.getAttribute("name");
	            appCfg.className = e.getAttribute("class");
	            appLoginClass.put(e.getAttribute("name"), appCfg);
	        }			    
	    
	    } catch (SAXException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		} catch (ParserConfigurationException e) {			
			e.printStackTrace();
		}
	}

	/**
	 * 保存信息到session
	 * 
	 * @param request HttpServletRequest接口的实现类
	 * @param user 登录用户
	 * @throws IOException
	 */
	public static void SaveSession(HttpServletRequest request, LoginUser user) throws IOException,
			ConnException {
		HttpSession session = request.getSession();
		// Any user already stored under this key in the session is replaced.
		session.setAttribute(LoginUser.SESSIONID, user);
	}

	/**
	 * 清除session信息
	 * @param session HttpSession的实例
	 * @throws IOException
	 */
	public static void ClearSession(HttpSession session) throws IOException {
		session.removeAttribute(LoginUser.SESSIONID);
	}	

	@SuppressWarnings("unchecked")
	public static HashMap<String, AppProperties> getAllApplication() {
		// Callers cannot add or remove entries in the shared map, but they get the same
		// AppProperties objects.
		return (HashMap<String, AppProperties>) appLoginClass.clone();
	}	
	
	public static AppProperties getApplicationProperties(String application) {
		// Returns null for an unknown application name.
		return appLoginClass.get(application);
	}
	
	public static String getLoginVerifyClass() {
		return loginVerifyClass;
	}
}
