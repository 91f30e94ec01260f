/*
 * Shows which permissions a role holds as a checkbox tree: lookLimit loads the set of permission
 * ids granted to roleId within belongApp, reloads the shared ApplicationPermission list, and
 * writes a nested JSON array directly to the response. createTreeJSON starts from enabled root
 * entries, and createBranch recurses through entries by parent id, marking the nodes the role
 * holds. Both roleId and belongApp must be set by the request before lookLimit is called.
 */
package com.obdarix.web.permission;

import com.obdarix.assembly.commonmodule.permission.ApplicationPermission;
import com.obdarix.assembly.commonmodule.permission.RolePermission;
import com.obdarix.assembly.commonmodule.permission.SinglePermission;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;

public class ShowRoleLimitAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	private String roleId;

	private String belongApp;

	public void lookLimit() {
		RolePermission rp = new RolePermission(this.belongApp, roleId);
		Set<String> limits = rp.getPermissionByRoleId(roleId);
		ApplicationPermission permission = ApplicationPermission.getInstance();
		// Reloading before building the tree means it reflects the current permission list rather
		// than an earlier snapshot.
		permission.reload();
		String json = createTreeJSON(permission, limits);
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
	private static String createTreeJSON(ApplicationPermission permission,
			Set<String> limits) {
		@SuppressWarnings("rawtypes")
		JSONArray rootArray = new JSONArray();
		if (permission.size() > 0) {
			for (SinglePermission cls : permission) {
				// Only roots are filtered on enable; a disabled child under an enabled root still
				// appears.
				if (cls.getEnable() && cls.getParentId() == null) {
					JSONObject rootObj = createBranch(permission, cls, limits);
					rootArray.add(rootObj);
				}
			}
		}
		return rootArray.toString();
	}

	@SuppressWarnings("unchecked")
	private static JSONObject createBranch(ApplicationPermission permission,
			SinglePermission cls, Set<String> limits) {
		JSONObject currentObj = new JSONObject();
		currentObj.put("id", cls.getPermissionId());
		currentObj.put("text", cls.getPerName());
		// Every node is sent in the open state.
		currentObj.put("state", "open");
		// Only action entries are ever marked checked; a non-action entry whose id is in the set
		// gets no checked key. For example, limits {"a1"} with action a1 under entry m checks a1
		// alone. A null or empty set checks nothing.
		if (limits != null && !limits.isEmpty()) {
			if (cls.isAction() && limits.contains(cls.getPermissionId())) {
				currentObj.put("checked", true);
			}
		}
		@SuppressWarnings("rawtypes")
		JSONArray childArray = new JSONArray();
		if (permission.size() > 0) {
			// Children are collected by a full scan of the list for each node, in list order, and
			// the children key is added only when at least one child exists.
			for (SinglePermission sp : permission) {
				if (sp.getParentId() != null
						&& sp.getParentId().equals(cls.getPermissionId())) {
					JSONObject childObj = createBranch(permission, sp, limits);
					childArray.add(childObj);
				}
			}
		}
		if (!childArray.isEmpty()) {
			currentObj.put("children", childArray);
		}
		return currentObj;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getBelongApp() {
		return belongApp;
	}

	public void setBelongApp(String belongApp) {
		this.belongApp = belongApp;
	}
}
