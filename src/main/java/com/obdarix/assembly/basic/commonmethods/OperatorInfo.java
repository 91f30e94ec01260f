/*
 * Read-only holder for who made a change: an id, a name and an IP address, which ServiceRole
 * writes into role rows.
 */
package com.obdarix.assembly.basic.commonmethods;

/**
 * 操作人信息
 */
public class OperatorInfo {
	private String id;
	private String name;
	private String ip;

	public OperatorInfo(String id, String name, String ip) {
		this.id = id;
		this.name = name;
		this.ip = ip;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIp() {
		return ip;
	}
}
