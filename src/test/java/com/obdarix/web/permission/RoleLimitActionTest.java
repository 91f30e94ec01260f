/*
 * Tests saving a role's permission set and reading it back as a tree with checked flags. Plain SQL
 * inserts set up the role and a disabled root permission before the actions run.
 */
package com.obdarix.web.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdarix.web.ActionTestCase;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * 保存与查看角色的权限
 */
public class RoleLimitActionTest extends ActionTestCase {

	@Test
	public void saveThenLookLimit() throws Exception {
		sql("insert into sys_role (role_id, role_name, role_type, application, enable) values ('limitRole', '权限角色', '2', 'Base', true)");
		sql("insert into sys_permission (permission_id, per_name, enable) values ('Base.hidden', '停用的根', false)");
		assertEquals("1", code("/permission/saveRoleLimit_saveData.action", "roleId", "limitRole", "belongApp", "Base",
				"limits", "Base.sys.permission"));
		// The second save replaces the first, so Base.sys.permission must come back unchecked.
		assertEquals("1", code("/permission/saveRoleLimit_saveData.action", "roleId", "limitRole", "belongApp", "Base",
				"limits", "Base.sys.role,Base.sys"));
		JSONArray tree = JSONArray.fromObject(run("/permission/showRoleLimit_lookLimit.action", "roleId", "limitRole",
				"belongApp", "Base"));
		// The disabled root Base.hidden must not appear anywhere in the tree.
		assertFalse(tree.toString().contains("Base.hidden"));
		int checked = 0;
		for (Object root : tree) {
			JSONObject sys = (JSONObject) root;
			if ("Base.sys".equals(sys.getString("id"))) {
				// Base.sys is in the saved list, yet as a parent it carries no checked flag.
				assertFalse(sys.has("checked"));
				for (Object child : sys.getJSONArray("children")) {
					JSONObject node = (JSONObject) child;
					// The node id is the failure message; only Base.sys.role may have the checked
					// key, and the counter confirms exactly one such child.
					assertEquals(node.getString("id"), "Base.sys.role".equals(node.getString("id")), node.has("checked"));
					checked += node.has("checked") ? 1 : 0;
				}
			}
		}
		assertEquals(1, checked);
	}

	@Test
	public void saveDataRefusesMissingInput() throws Exception {
		// A missing roleId gives "3", a missing belongApp "4" and missing limits "5".
		assertEquals("3", code("/permission/saveRoleLimit_saveData.action", "belongApp", "Base", "limits", "Base.sys"));
		assertEquals("4", code("/permission/saveRoleLimit_saveData.action", "roleId", "1", "limits", "Base.sys"));
		assertEquals("5", code("/permission/saveRoleLimit_saveData.action", "roleId", "1", "belongApp", "Base"));
		// Role "1" still shows a checked node, so the refused saves left its existing grants in
		// place.
		assertTrue(run("/permission/showRoleLimit_lookLimit.action", "roleId", "1", "belongApp", "Base").contains("\"checked\":true"));
	}
}
