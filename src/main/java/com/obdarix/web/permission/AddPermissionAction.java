/*
 * Handles the form and the save request for creating a permission. execute fills limitApp with
 * each configured application's caption, and when a parent is chosen it takes belongApp from the
 * prefix of the parent id. saveData checks the names, builds a dotted permission id under the
 * parent or the application, and adds it through the shared ApplicationPermission instance.
 * Results go out through printString: "1" means saved, "2" means the save failed, and "4" or "5"
 * means a name field is invalid.
 */
package com.obdarix.web.permission;

import com.obdarix.actionapi.basic.baseclasses.ResultOperateAction;
import com.obdarix.assembly.basic.appexception.DAOException;
import com.obdarix.assembly.commonmodule.permission.ApplicationPermission;
import com.obdarix.web.LoginAuthentication.LoginConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import org.apache.commons.lang.StringUtils;

/**
 * @description: 新增权限
 */
public class AddPermissionAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;
	
	private String parentId;// 父目录id
	private String belongApp;// 所属应用
	private String limitEnglishName;// 英文名称
	private String limitName;// 中文名称
	private String leaf;// 为"1"时表示操作项
	private String path;// URL目标
	private Integer targetcompare;// 匹配模式
	private String description;// 描述
	/**
	 * Maps each application name to its caption, filled by execute in the order the loop visits
	 * the configured applications; the page reads it through getLimitApp.
	 */
	private HashMap<String, String> limitApp;

	public String execute() {
		limitApp = new LinkedHashMap<String, String>();
		HashMap<String, LoginConfig.AppProperties> appLoginClass = LoginConfig.getAllApplication();
		if (appLoginClass != null && !appLoginClass.isEmpty()) {
			for (String appname : appLoginClass.keySet()) {
				limitApp.put(appname, appLoginClass.get(appname).getCaption());
			}
		}
		if (!StringUtils.isBlank(parentId)) {
			// belongApp is the text before the first dot of parentId, so a parent "Base.user"
			// gives "Base".
			belongApp = parentId.substring(0, parentId.indexOf("."));
		}
		return "success";
	}

	public void saveData() {
		if (StringUtils.isBlank(limitEnglishName)) {
			super.printString("4", "请填写权限英文名称");
			return;
		} else {
			// Accepts one or more ASCII letters or digits, so "user2" passes and "user_list" gets
			// code 4.
			if (!limitEnglishName.matches("^[a-zA-Z0-9]+$")) {
				super.printString("4", "格式要求：纯英文字母不含其他特殊字符");
				return;
			}
		}
		if (StringUtils.isBlank(limitName)) {
			super.printString("5", "请填写权限中文名称");
			return;
		}
		// A missing application, or the "-1" choice, falls back to "Base", and that value only
		// matters when no parent was given.
		if (belongApp == null || "-1".equals(belongApp)) {
			belongApp = "Base";
		}
		String permissionId = null;
		// A parent id "Base.user" with name "list" gives "Base.user.list"; with no parent and
		// belongApp "Base" it gives "Base.list".
		if (!StringUtils.isBlank(parentId)) {
			permissionId = parentId + "." + limitEnglishName;
		} else {
			permissionId = belongApp + "." + limitEnglishName;
		}
		// urlSet stays null when no path was entered, so the permission is added with no URL
		// target.
		LinkedHashSet<String> urlSet = null;
		if (!StringUtils.isBlank(path)) {
			urlSet = new LinkedHashSet<String>();
			urlSet.add(path);
		}
		// A null targetcompare picks the first TargetCompareMode constant; otherwise the number is
		// used as the ordinal, so 1 picks the second constant.
		ApplicationPermission.TargetCompareMode compareMode = ApplicationPermission.TargetCompareMode.values()[targetcompare == null ? 0 : targetcompare];
		// Only leaf "1" marks the permission as an operation item; any other value, null included,
		// passes false.
		boolean isAction = "1".equals(leaf);
		ApplicationPermission permission = ApplicationPermission.getInstance();
		// The shared instance is reloaded right before the add, as ModifyPermissionAction does
		// before each lookup.
		permission.reload();
		boolean flag = false;
		try {
			// An argument error, a data-access error and a false return all send the same code "2"
			// reply.
			flag = permission.AddPermission(permissionId, limitName, description, urlSet, compareMode, isAction);
		} catch (IllegalArgumentException e) {
			super.printString("2", "保存失败");
			return;
		} catch (DAOException e) {
			super.printString("2", "保存失败");
			return;
		}
		if (flag) {
			super.printString("1", "保存成功");
		} else {
			super.printString("2", "保存失败");
		}
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getBelongApp() {
		return belongApp;
	}

	public void setBelongApp(String belongApp) {
		this.belongApp = belongApp;
	}

	public String getLimitEnglishName() {
		return limitEnglishName;
	}

	public void setLimitEnglishName(String limitEnglishName) {
		this.limitEnglishName = limitEnglishName;
	}

	public String getLimitName() {
		return limitName;
	}

	public void setLimitName(String limitName) {
		this.limitName = limitName;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getTargetcompare() {
		return targetcompare;
	}

	public void setTargetcompare(Integer targetcompare) {
		this.targetcompare = targetcompare;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLimitApp(HashMap<String, String> limitApp) {
		this.limitApp = limitApp;
	}

	public HashMap<String, String> getLimitApp() {
		return limitApp;
	}
}
