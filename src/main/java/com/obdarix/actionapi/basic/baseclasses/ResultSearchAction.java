/*
 * Base for paged search actions. Struts fills the page number, page size and the two JSON strings
 * through the setters. The getters ending in Object turn those strings into a ConditionGroup and
 * an OrderGroup, and the four-argument printString sends one page of rows together with the total.
 */
package com.obdarix.actionapi.basic.baseclasses;

import com.obdarix.assembly.basic.sqlstring.conditionresolver.ConditionGroup;
import com.obdarix.assembly.basic.sqlstring.conditionresolver.ConditionNormal;
import com.obdarix.assembly.basic.sqlstring.conditionresolver.OrderGroup;

import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 分页查询的Action基类：页码、每页行数、查询条件与排序
 */
public class ResultSearchAction extends ResultOperateAction {
	private static final long serialVersionUID = 1L;

	private int currentPage = 1;// 当前页，从1开始
	private int linesOfPage = 10;// 每页行数
	private String conditionGroup;// 查询条件，JSON对象：字段→值
	private String orderGroup;// 排序，JSON对象：字段→asc或desc

	/**
	 * 查询条件，以AND连接；没有条件时返回null
	 */
	public ConditionGroup getConditionGroupObject() {
		if (StringUtils.isBlank(conditionGroup)) {
			return null;
		}
		// Every key becomes an equality condition joined with AND, and each value is read as a
		// string, so {"roleName":"a","enable":"true"} gives two conditions. Keys are not checked
		// here; ConditionGroup.toSql rejects unknown ones.
		JSONObject obj = JSONObject.fromObject(conditionGroup);
		ConditionGroup group = new ConditionGroup();
		for (Object key : obj.keySet()) {
			group.addWithAnd(new ConditionNormal(key.toString(), obj.getString(key.toString())));
		}
		return group;
	}

	/**
	 * 排序字段；没有排序时返回null
	 */
	public OrderGroup getOrderGroupObject() {
		if (StringUtils.isBlank(orderGroup)) {
			return null;
		}
		JSONObject obj = JSONObject.fromObject(orderGroup);
		OrderGroup group = new OrderGroup();
		for (Object key : obj.keySet()) {
			// Only a case-insensitive "desc" sorts descending; any other value, such as "asc" or
			// "down", sorts ascending.
			group.addOrder(key.toString(), "desc".equalsIgnoreCase(obj.getString(key.toString())));
		}
		return group;
	}

	/**
	 * 输出 {"code","message","total","rows"}
	 */
	protected void printString(List<HashMap<String, String>> rows, int total, String code, String message) {
		JSONObject obj = new JSONObject();
		obj.put("code", code);
		obj.put("message", message);
		obj.put("total", total);
		// A null list still yields "rows":[], so clients can read an array.
		obj.put("rows", rows == null ? new JSONArray() : JSONArray.fromObject(rows));
		write(obj.toString());
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getLinesOfPage() {
		return linesOfPage;
	}

	public void setLinesOfPage(int linesOfPage) {
		this.linesOfPage = linesOfPage;
	}

	public String getConditionGroup() {
		return conditionGroup;
	}

	public void setConditionGroup(String conditionGroup) {
		this.conditionGroup = conditionGroup;
	}

	public String getOrderGroup() {
		return orderGroup;
	}

	public void setOrderGroup(String orderGroup) {
		this.orderGroup = orderGroup;
	}
}
