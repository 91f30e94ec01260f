/*
 * Collects equality conditions and renders them as an AND-joined WHERE fragment with ?
 * placeholders; the values to bind are collected separately.
 */
package com.obdarix.assembly.basic.sqlstring.conditionresolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 以AND连接的一组查询条件
 */
public class ConditionGroup {
	private List<ConditionNormal> conditions = new ArrayList<ConditionNormal>();

	public void addWithAnd(ConditionNormal condition) {
		conditions.add(condition);
	}

	/**
	 * 生成带?占位符的条件语句（没有条件时为空串），要绑定的值按顺序加入values；
	 * columns把字段名映射为列名，不在其中的字段被拒绝
	 */
	public String toSql(Map<String, String> columns, List<Object> values) {
		StringBuilder sql = new StringBuilder();
		for (ConditionNormal condition : conditions) {
			String column = columns.get(condition.getField());
			if (column == null) {
				throw new IllegalArgumentException("未知的查询字段：" + condition.getField());
			}
			// Example: the conditions roleName=a and enable=true with the ServiceRole mapping give
			// "role_name = ? and enable = ?" and append "a" and "true" to values.
			sql.append(sql.length() == 0 ? "" : " and ").append(column).append(" = ?");
			values.add(condition.getValue());
		}
		return sql.toString();
	}
}
