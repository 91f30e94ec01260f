/*
 * Checked exception raised when a database connection cannot be opened; it carries the original
 * cause.
 */
package com.obdarix.assembly.basic.database;

/**
 * 数据库连接异常
 */
public class ConnException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConnException(String message, Throwable cause) {
		super(message, cause);
	}
}
