/*
 * Immutable pair of a request field name and the string value that field must equal.
 */
package com.obdarix.assembly.basic.sqlstring.conditionresolver;

/**
 * 单个查询条件：字段等于值
 */
public class ConditionNormal {
	private String field;
	private String value;

	public ConditionNormal(String field, String value) {
		this.field = field;
		this.value = value;
	}

	public String getField() {
		return field;
	}

	public String getValue() {
		return value;
	}
}
