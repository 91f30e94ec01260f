/*
 * Checked exception that carries a message and the underlying data-access cause.
 */
package com.obdarix.assembly.basic.appexception;

/**
 * 数据访问异常
 */
public class DAOException extends Exception {
	private static final long serialVersionUID = 1L;

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
