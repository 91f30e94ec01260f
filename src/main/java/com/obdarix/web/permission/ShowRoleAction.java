/*
 * Lists the roles of one application a page at a time: execute fills the application selector map,
 * and loadData takes the request's search conditions and ordering, adds a filter on belongApp,
 * counts the matches, then fetches one page and emits it through printString. The service and the
 * added condition both use the same belongApp, so it must be set before loadData runs.
 */
package com.obdarix.web.permission;

import com.obdarix.actionapi.basic.baseclasses.ResultSearchAction;
import com.obdarix.assembly.basic.sqlstring.conditionresolver.ConditionGroup;
import com.obdarix.assembly.basic.sqlstring.conditionresolver.ConditionNormal;
import com.obdarix.assembly.basic.sqlstring.conditionresolver.OrderGroup;
import com.obdarix.assembly.commonmodule.permission.ServiceRole;
import com.obdarix.assembly.commonmodule.permission.SingleRole;
import com.obdarix.web.LoginAuthentication.LoginConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ShowRoleAction extends ResultSearchAction {

	private static final long serialVersionUID = 1L;

	public String execute() {
		// Same ordered name-to-caption map as the permission page; the result is "success" on both
		// paths.
		limitApp = new LinkedHashMap<String, String>();
		HashMap<String, LoginConfig.AppProperties> appLoginClass = LoginConfig.getAllApplication();
		if (appLoginClass != null && !appLoginClass.isEmpty()) {
			for (String appname : appLoginClass.keySet()) {
				limitApp.put(appname, appLoginClass.get(appname).getCaption());
			}
			return "success";
		}
		return "success";
	}

	public void loadData() {
		// Missing search criteria or ordering fall back to empty groups so the application filter
		// and the query can still run.
		ConditionGroup cond = getConditionGroupObject();
		if (cond == null) {
			cond = new ConditionGroup();
		}
		OrderGroup order = getOrderGroupObject();
		if (order == null) {
			order = new OrderGroup();
		}
		ServiceRole service = new ServiceRole(belongApp);
		// The application condition is always ANDed in, so user criteria can narrow the result but
		// not reach roles outside belongApp.
		cond.addWithAnd(new ConditionNormal(ServiceRole.MappingList.application.name(),
				belongApp));
		int totalCount = service.getTotalCount(cond);
		// A zero count returns early with status "2" and a message, skipping the page query;
		// otherwise status "1" goes out with the rows and the total.
		if (totalCount == 0) {
			printString(null, 0, "2", "没查询到数据");
			return;
		}
		List<SingleRole> listData = service.selectByConditionAndPage(
				getCurrentPage(), getLinesOfPage(), cond, order);
		List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hash = null;
		// Each role becomes a flat string map: enable is turned into a display word rather than a
		// boolean, and the application is reported under belongModule.
		for (SingleRole cls : listData) {
			hash = new HashMap<String, String>();
			hash.put("roleId", cls.getRoleId());
			hash.put("roleName", cls.getRoleName());
			hash.put("enable", cls.getEnable() ? "是" : "否");
			hash.put("belongModule", cls.getApplication());
			dataList.add(hash);
		}
		printString(dataList, totalCount, "1", null);
	}

	private String belongApp;

	private HashMap<String, String> limitApp;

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
