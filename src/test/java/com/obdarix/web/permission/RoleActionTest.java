/*
 * Tests the role endpoints, which are scoped by application: the paged list with JSON conditions
 * and ordering, adding, modifying, deleting and input checks. add creates roles and returns the
 * response message, list puts belongApp in front of the other parameters, and roleId finds a
 * role's id by filtering on its name. Each test uses its own application name, so its totals and
 * first rows come only from roles that test added.
 */
package com.obdarix.web.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdarix.assembly.commonmodule.permission.RolePermission;
import com.obdarix.assembly.commonmodule.permission.ServiceRole;
import com.obdarix.assembly.commonmodule.permission.SingleRole;
import com.obdarix.web.ActionTestCase;

import java.util.Collections;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * 角色的分页列表、新增、修改与删除
 */
public class RoleActionTest extends ActionTestCase {

	/**
	 * Adds an enabled role of type "2" and returns the "message" text rather than a code: "保存成功"
	 * on success and "角色名称已存在！" on a duplicate name.
	 */
	private String add(String app, String name) throws Exception {
		return runJson("/permission/addRole_saveAddData.action", "belongApp", app, "roleName", name, "roleType", "2",
				"enable", "1").getString("message");
	}

	private JSONObject list(String app, String... params) throws Exception {
		// Fills slots 0 and 1 with belongApp and app, then copies the name/value pairs after them.
		// For example, list("P", "currentPage", "1") sends belongApp=P and currentPage=1, so
		// params must come in pairs.
		String[] all = new String[params.length + 2];
		all[0] = "belongApp";
		all[1] = app;
		System.arraycopy(params, 0, all, 2, params.length);
		return runJson("/permission/showRole_loadData.action", all);
	}

	/**
	 * 按名称查到的角色ID
	 */
	private String roleId(String app, String name) throws Exception {
		// Takes the first row, so it needs the name filter to match at least one role in that
		// application.
		return list(app, "conditionGroup", "{\"roleName\":\"" + name + "\"}").getJSONArray("rows").getJSONObject(0)
				.getString("roleId");
	}

	@Test
	public void listWithPaging() throws Exception {
		for (String name : new String[] { "角色B", "角色A", "角色C" }) {
			add("Paging", name);
		}
		// Three roles sorted by roleName descending, two per page: page 1 holds 角色C first, page 2
		// holds only 角色A, and total stays 3 on both pages.
		JSONObject first = list("Paging", "currentPage", "1", "linesOfPage", "2", "orderGroup", "{\"roleName\":\"desc\"}");
		assertEquals("1", first.getString("code"));
		assertEquals(3, first.getInt("total"));
		JSONArray rows = first.getJSONArray("rows");
		assertEquals(2, rows.size());
		assertEquals("角色C", rows.getJSONObject(0).getString("roleName"));
		JSONObject second = list("Paging", "currentPage", "2", "linesOfPage", "2", "orderGroup", "{\"roleName\":\"desc\"}");
		assertEquals(3, second.getInt("total"));
		assertEquals(1, second.getJSONArray("rows").size());
		assertEquals("角色A", second.getJSONArray("rows").getJSONObject(0).getString("roleName"));
	}

	@Test
	public void addRole() throws Exception {
		assertEquals("保存成功", add("Adding", "新角色"));
		JSONObject row = list("Adding").getJSONArray("rows").getJSONObject(0);
		assertEquals("新角色", row.getString("roleName"));
		// The list shows enable as the display text "是" rather than a boolean.
		assertEquals("是", row.getString("enable"));
		assertEquals("Adding", row.getString("belongModule"));
	}

	@Test
	public void modifyRole() throws Exception {
		add("Modifying", "旧名");
		String id = roleId("Modifying", "旧名");
		// No enable parameter is sent, and afterwards getEnable is false, so a missing flag means
		// disabled.
		assertEquals("1", code("/permission/modifyRole_saveModifyData.action", "belongApp", "Modifying", "roleId", id,
				"roleName", "新名", "roleType", "1", "description", "说明"));
		SingleRole role = new ServiceRole("Modifying").getRoleByRoleId(id);
		assertEquals("新名", role.getRoleName());
		assertEquals("1", role.getRoleType());
		assertEquals("说明", role.getDescription());
		assertFalse(role.getEnable());
		// The role is invisible under another application, and modifying it through that
		// application returns "2".
		assertNull(new ServiceRole("Other").getRoleByRoleId(id));
		assertEquals("2", code("/permission/modifyRole_saveModifyData.action", "belongApp", "Other", "roleId", id,
				"roleName", "新名", "roleType", "1"));
	}

	@Test
	public void deleteRole() throws Exception {
		add("Deleting", "待删");
		String id = roleId("Deleting", "待删");
		// A grant is added before deleting. Without belongApp the delete returns "3", with the
		// wrong application "2", and only the owning application succeeds, which also clears the
		// role's grants.
		new RolePermission("Deleting", id).add(id, Collections.singleton("Base.sys.role"));
		assertEquals("3", code("/permission/deleteRole_delete.action", "roleId", id));
		assertEquals("2", code("/permission/deleteRole_delete.action", "belongApp", "Other", "roleId", id));
		assertEquals("1", code("/permission/deleteRole_delete.action", "belongApp", "Deleting", "roleId", id));
		assertNull(new ServiceRole("Deleting").getRoleByRoleId(id));
		assertTrue(new RolePermission("Deleting", id).getPermissionByRoleId(id).isEmpty());
	}

	@Test
	public void saveAddDataRefusesBadInput() throws Exception {
		add("Dup", "重名");
		assertEquals("角色名称已存在！", add("Dup", "重名"));
		// belongApp "-1" gives "3", a missing roleName gives "4" and roleType "-1" gives "5". The
		// final total of 1 shows that neither the refused adds nor the duplicate stored a row.
		assertEquals("3", code("/permission/addRole_saveAddData.action", "belongApp", "-1", "roleName", "a", "roleType", "1"));
		assertEquals("4", code("/permission/addRole_saveAddData.action", "belongApp", "Dup", "roleType", "1"));
		assertEquals("5", code("/permission/addRole_saveAddData.action", "belongApp", "Dup", "roleName", "a", "roleType", "-1"));
		assertEquals(1, list("Dup").getInt("total"));
	}

	@Test
	public void listRefusesUnknownFieldAndEmptyApplication() throws Exception {
		add("Refusing", "角色");
		// A condition key that is not a known field, here one holding SQL text, is refused with
		// code "2". An unknown order field instead gives empty rows, and an application without
		// roles gives code "2".
		JSONObject refused = list("Refusing", "conditionGroup", "{\"1=1 or role_name\":\"x\"}");
		assertEquals("2", refused.getString("code"));
		assertTrue(list("Refusing", "orderGroup", "{\"password\":\"asc\"}").getJSONArray("rows").isEmpty());
		assertEquals("2", list("NoRoles").getString("code"));
	}
}
