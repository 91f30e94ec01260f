/*
 * Serves the permission-management page: execute fills an ordered map of application names to
 * captions for the page's selector, and loadData answers a later request with the permission
 * hierarchy as a JSON array. loadData reloads the shared ApplicationPermission instance.
 * createTreeJSON then picks root entries (no parent id), optionally filtered by the requested
 * application prefix, and createBranch recursively nests every entry whose parent id matches. The
 * JSON is written straight to the servlet response rather than returned as a result name.
 */
package com.obdarix.web.permission;

import com.obdarix.assembly.commonmodule.permission.ApplicationPermission;
import com.obdarix.assembly.commonmodule.permission.SinglePermission;
import com.obdarix.web.LoginAuthentication.LoginConfig;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;

public class ShowPermissionAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	private String belongApp;

	/**
	 * Application name to caption, filled by execute; a LinkedHashMap so entries keep the
	 * iteration order of the map LoginConfig returns.
	 */
	private HashMap<String, String> limitApp;

	/**
	 * Returns SUCCESS whether or not any application is configured; with none, limitApp is left as
	 * an empty map rather than null.
	 */
	public String execute() {
		limitApp = new LinkedHashMap<String, String>();
		HashMap<String, LoginConfig.AppProperties> appLoginClass = LoginConfig.getAllApplication();
		if (appLoginClass != null && !appLoginClass.isEmpty()) {
			for (String appname : appLoginClass.keySet()) {
				limitApp.put(appname, appLoginClass.get(appname).getCaption());
			}
			return SUCCESS;
		}
		return SUCCESS;
	}

	public void loadData() {
		ApplicationPermission permission = ApplicationPermission.getInstance();
		// Reloading first makes the tree reflect the current stored permissions instead of
		// whatever the shared instance held earlier.
		permission.reload();
		String json = createTreeJSON(permission, belongApp);
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");
		try {
			response.getWriter().write(json);
			response.getWriter().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private static String createTreeJSON(ApplicationPermission permission, String belongApp) {
		@SuppressWarnings("rawtypes")
		JSONArray rootArray = new JSONArray();
		if (permission.size() > 0) {
			for (SinglePermission cls : permission) {
				if (cls.getParentId() == null) {
					// A null belongApp or "-1" means all applications; otherwise a root is kept
					// only if its id starts with belongApp, e.g. belongApp "crm" keeps root
					// "crm01" and drops "hr01". Only roots are filtered, so descendants come along
					// with their root regardless of their own ids.
					if (belongApp == null || "-1".equals(belongApp)) {
						JSONObject rootObj = createBranch(permission, cls);
						rootArray.add(rootObj);
					} else {
						if (cls.getPermissionId().startsWith(belongApp)) {
							JSONObject rootObj = createBranch(permission, cls);
							rootArray.add(rootObj);
						}
						continue;
					}
				}
			}
		}
		return rootArray.toString();
	}

	@SuppressWarnings("unchecked")
	private static JSONObject createBranch(ApplicationPermission permission, SinglePermission cls) {
		// Flags are sent as strings: enable is "1" or "0" with a matching display label,
		// targetcompare is the compare mode's ordinal (the first constant gives "0"), and leafNode
		// is "1" for action entries.
		JSONObject currentObj = new JSONObject();
		currentObj.put("perid", cls.getPermissionId());
		currentObj.put("pername", cls.getPerName());
		currentObj.put("enable", cls.getEnable() ? "1" : "0");
		currentObj.put("enableName", cls.getEnable() ? "启用" : "停用");
		currentObj.put("targetcompare", cls.getCompareMode().ordinal() + "");
		currentObj.put("target", cls.getTargetsToURL());
		currentObj.put("leafNode", cls.isAction() ? "1" : "0");
		currentObj.put("showOrder", cls.getShoworder());
		@SuppressWarnings("rawtypes")
		JSONArray childArray = new JSONArray();
		// Children are found by scanning the whole permission list for entries whose parent id
		// equals this id, so each node costs a full pass and siblings come out in the list's
		// iteration order.
		if (permission.size() > 0) {
			for (SinglePermission sp : permission) {
				if (sp.getParentId() != null && sp.getParentId().equals(cls.getPermissionId())) {
					JSONObject childObj = createBranch(permission, sp);
					childArray.add(childObj);
				}
			}
		}
		// Nodes with no children get no children key at all rather than an empty array.
		if (!childArray.isEmpty()) {
			currentObj.put("children", childArray);
		}
		return currentObj;
	}

	public String getBelongApp() {
		return belongApp;
	}

	public void setBelongApp(String belongApp) {
		this.belongApp = belongApp;
	}

	public HashMap<String, String> getLimitApp() {
		return limitApp;
	}

	public void setLimitApp(HashMap<String, String> limitApp) {
		this.limitApp = limitApp;
	}

}
