/*
 * Keeps sort fields in insertion order, each with a descending flag, and renders them as an ORDER
 * BY column list.
 */
package com.obdarix.assembly.basic.sqlstring.conditionresolver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 排序字段与方向，按加入的先后排序
 */
public class OrderGroup {
	private LinkedHashMap<String, Boolean> orders = new LinkedHashMap<String, Boolean>();

	/**
	 * 加入排序字段，desc为true时倒序
	 */
	public void addOrder(String field, boolean desc) {
		// Adding a field again replaces its direction but keeps its first position, as
		// LinkedHashMap does when a key is put again.
		orders.put(field, desc);
	}

	/**
	 * 生成排序语句（不含order by，没有排序时为空串）；columns把字段名映射为列名，不在其中的字段被拒绝
	 */
	public String toSql(Map<String, String> columns) {
		StringBuilder sql = new StringBuilder();
		for (String field : orders.keySet()) {
			String column = columns.get(field);
			if (column == null) {
				throw new IllegalArgumentException("未知的排序字段：" + field);
			}
			sql.append(sql.length() == 0 ? "" : ", ").append(column).append(orders.get(field) ? " desc" : " asc");
		}
		return sql.toString();
	}
}
