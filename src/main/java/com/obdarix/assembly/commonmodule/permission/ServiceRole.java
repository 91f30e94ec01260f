/*
 * Manages one application's roles in sys_role: adding with a name check, reading, modifying,
 * deleting together with their grants, and paged search. Conditions and sort fields are rendered
 * through FIELDS, which maps only the MappingList names to columns, so any other field is rejected
 * before SQL is built. Every statement is scoped by the constructor's application. Database errors
 * are printed and come back as Failure, false, 0, null or an empty list.
 */
package com.obdarix.assembly.commonmodule.permission;

import com.obdarix.assembly.basic.commonmethods.OperatorInfo;
import com.obdarix.assembly.basic.database.ConnException;
import com.obdarix.assembly.basic.database.DBConnection;
import com.obdarix.assembly.basic.sqlstring.conditionresolver.ConditionGroup;
import com.obdarix.assembly.basic.sqlstring.conditionresolver.OrderGroup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 一个应用的角色（表sys_role）
 */
public class ServiceRole {
	/**
	 * 可用于查询与排序的字段及其列名
	 */
	public enum MappingList {
		/**
		 * The constant names are the field names clients send; the argument is the column used in
		 * SQL.
		 */
		roleId("role_id"), roleName("role_name"), roleType("role_type"), application("application"), enable("enable");

		private final String column;

		MappingList(String column) {
			this.column = column;
		}
	}

	public enum EnumReturnResult {
		Success, RoleNameExisted, Failure
	}

	private static final String COLUMNS = "select role_id, role_name, role_type, parent_role_id, application, "
			+ "description, enable from sys_role where application = ?";

	/**
	 * Built once from MappingList; for example, roleName maps to role_name.
	 */
	private static final HashMap<String, String> FIELDS = new HashMap<String, String>();
	static {
		for (MappingList field : MappingList.values()) {
			FIELDS.put(field.name(), field.column);
		}
	}

	private String application;// 所属应用

	public ServiceRole(String application) {
		this.application = application;
	}

	/**
	 * 新增角色，同一应用中角色名称不能重复
	 */
	public EnumReturnResult add(SingleRole role, String parentId) {
		try {
			// The name must be unique only within this application; the same name in another
			// application is allowed.
			if (!DBConnection.query(COLUMNS + " and role_name = ?", application, role.getRoleName()).isEmpty()) {
				return EnumReturnResult.RoleNameExisted;
			}
			OperatorInfo operator = role.getLastModifyer();
			// The id is a new random UUID. getLastModifyer must be set, because its fields are
			// read here without a check.
			DBConnection.update("insert into sys_role (role_id, role_name, role_type, parent_role_id, application, "
					+ "description, enable, modifier_id, modifier_name, modifier_ip) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					UUID.randomUUID().toString(), role.getRoleName(), role.getRoleType(), parentId, application,
					role.getDescription(), role.getEnable(), operator.getId(), operator.getName(), operator.getIp());
			return EnumReturnResult.Success;
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
			return EnumReturnResult.Failure;
		}
	}

	public SingleRole getRoleByRoleId(String roleId) {
		List<SingleRole> roles = select(COLUMNS + " and role_id = ?", application, roleId);
		// Returns null when no role with this id exists in this application.
		return roles.isEmpty() ? null : roles.get(0);
	}

	/**
	 * 修改名称、类型、描述、启用状态与最后修改人
	 */
	public boolean modifyRole(SingleRole role, String roleId) {
		OperatorInfo operator = role.getLastModifyer();
		try {
			return DBConnection.update("update sys_role set role_name = ?, role_type = ?, description = ?, enable = ?, "
					+ "modifier_id = ?, modifier_name = ?, modifier_ip = ? where application = ? and role_id = ?",
					role.getRoleName(), role.getRoleType(), role.getDescription(), role.getEnable(), operator.getId(),
					operator.getName(), operator.getIp(), application, roleId) == 1;
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 删除角色及其权限
	 */
	public boolean deleteRoleByRoleId(String roleId) {
		// Grants are removed first, so no grant is left for a deleted role.
		new RolePermission(application, roleId).deleteByRoleId(roleId);
		try {
			return DBConnection.update("delete from sys_role where application = ? and role_id = ?", application,
					roleId) > 0;
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 符合条件的行数；条件中有未知字段时拒绝查询，返回0
	 */
	public int getTotalCount(ConditionGroup cond) {
		List<Object> values = new ArrayList<Object>();
		// The application is bound first because its ? comes first in the SQL; condition values
		// follow in order.
		values.add(application);
		try {
			String where = cond.toSql(FIELDS, values);
			List<Object[]> rows = DBConnection.query("select count(*) from sys_role where application = ?"
					+ (where.isEmpty() ? "" : " and " + where), values.toArray());
			// count(*) returns one row; the value is read through Number because drivers differ in
			// its Java type.
			return ((Number) rows.get(0)[0]).intValue();
		} catch (ConnException | SQLException | IllegalArgumentException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 符合条件的一页（页码从1开始），没有排序字段时按角色名称排序；有未知字段时拒绝查询，返回空列表
	 */
	public List<SingleRole> selectByConditionAndPage(int page, int lines, ConditionGroup cond, OrderGroup order) {
		List<Object> values = new ArrayList<Object>();
		values.add(application);
		try {
			String where = cond.toSql(FIELDS, values);
			String orderBy = order.toSql(FIELDS);
			// limit and offset are bound last, after the condition values, to match their
			// placeholders; page 3 with 10 lines gives limit 10 offset 20.
			values.add(lines);
			values.add((page - 1) * lines);
			return select(COLUMNS + (where.isEmpty() ? "" : " and " + where) + " order by "
					+ (orderBy.isEmpty() ? "role_name" : orderBy) + " limit ? offset ?", values.toArray());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new ArrayList<SingleRole>();
		}
	}

	/**
	 * The indexes follow the column order in COLUMNS, so changing that select list means changing
	 * these indexes.
	 */
	private List<SingleRole> select(String sql, Object... params) {
		List<SingleRole> roles = new ArrayList<SingleRole>();
		try {
			for (Object[] r : DBConnection.query(sql, params)) {
				SingleRole role = new SingleRole();
				role.setRoleId((String) r[0]);
				role.setRoleName((String) r[1]);
				role.setRoleType((String) r[2]);
				role.setParentRoleId((String) r[3]);
				role.setApplication((String) r[4]);
				role.setDescription((String) r[5]);
				role.setEnable((Boolean) r[6]);
				roles.add(role);
			}
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
		}
		return roles;
	}
}
