/*
 * Tests the permission endpoints: loading the tree whole or filtered by belongApp, adding,
 * modifying, enabling or disabling, deleting, and refusing bad input. Tests create entries through
 * save, then check the returned result codes and read stored state back through find. Ids are
 * built as the parent id, a dot and the English name, and a null parent yields a root id under
 * Base, so save(null, "mod") is expected to create Base.mod.
 */
package com.obdarix.web.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdarix.assembly.commonmodule.permission.ApplicationPermission;
import com.obdarix.assembly.commonmodule.permission.RolePermission;
import com.obdarix.assembly.commonmodule.permission.SinglePermission;
import com.obdarix.web.ActionTestCase;

import java.util.Collections;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * 权限树、新增、修改、启用停用与删除
 */
public class PermissionActionTest extends ActionTestCase {

	/**
	 * Posts a leaf permission whose target is /test/<name>.action with targetcompare 1 and returns
	 * the result code as a string. Tests read "1" as success and "2" as refusal for an existing id
	 * or a missing parent; for example, save("Base.sys", "audit") creates Base.sys.audit.
	 */
	private String save(String parentId, String name) throws Exception {
		return code("/permission/addPermission_saveData.action", "parentId", parentId, "limitEnglishName", name,
				"limitName", "测试" + name, "leaf", "1", "path", "/test/" + name + ".action", "targetcompare", "1");
	}

	/**
	 * 同一层中ID为id的节点
	 */
	private JSONObject node(JSONArray tree, String id) {
		// Scans only the given level and never descends, so callers pass each "children" array
		// themselves. It returns null when the id is absent, and the chained calls in the tests
		// then fail with a NullPointerException.
		for (int i = 0; i < tree.size(); i++) {
			if (id.equals(tree.getJSONObject(i).getString("perid"))) {
				return tree.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Reads the shared ApplicationPermission instance, so assertions check the stored state after
	 * an action rather than its JSON response.
	 */
	private SinglePermission find(String id) {
		return ApplicationPermission.getInstance().getPermissionById(id);
	}

	@Test
	public void treeWholeAndFiltered() throws Exception {
		JSONArray whole = JSONArray.fromObject(run("/permission/showPermission_loadData.action"));
		JSONObject sys = node(whole, "Base.sys");
		assertEquals("系统管理", sys.getString("pername"));
		assertEquals("1", node(sys.getJSONArray("children"), "Base.sys.permission").getString("leafNode"));
		JSONArray base = JSONArray.fromObject(run("/permission/showPermission_loadData.action", "belongApp", "Base"));
		assertTrue(node(base, "Base.sys") != null);
		// An application with no permissions yields the literal empty array text, not an error
		// code.
		assertEquals("[]", run("/permission/showPermission_loadData.action", "belongApp", "Other"));
	}

	@Test
	public void addThenFindUnderParent() throws Exception {
		// Parent Base.sys plus the name audit gives Base.sys.audit, which must appear among the
		// children of Base.sys with the posted target and targetcompare, and with enable set to
		// "1".
		assertEquals("1", save("Base.sys", "audit"));
		JSONArray tree = JSONArray.fromObject(run("/permission/showPermission_loadData.action", "belongApp", "Base"));
		JSONObject audit = node(node(tree, "Base.sys").getJSONArray("children"), "Base.sys.audit");
		assertEquals("/test/audit.action", audit.getString("target"));
		assertEquals("1", audit.getString("targetcompare"));
		assertEquals("1", audit.getString("enable"));
	}

	@Test
	public void modify() throws Exception {
		assertEquals("1", save(null, "mod"));
		// The id is the full dotted id; after the change the parent must still be null, so modify
		// leaves the placement alone.
		assertEquals("1", code("/permission/modifyPermission_modify.action", "id", "Base.mod", "limitName", "改名",
				"showorder", "7", "path", "/changed.action"));
		SinglePermission changed = find("Base.mod");
		assertEquals("改名", changed.getPerName());
		assertEquals(7, changed.getShoworder());
		assertEquals("/changed.action", changed.getTargetsToURL());
		assertNull(changed.getParentId());
	}

	@Test
	public void switchOff() throws Exception {
		assertEquals("1", save(null, "off"));
		assertEquals("1", code("/permission/editPermission_eidtState.action", "id", "Base.off", "state", "0"));
		assertFalse(find("Base.off").getEnable());
		// An id that does not exist gets "2" instead of creating anything.
		assertEquals("2", code("/permission/editPermission_eidtState.action", "id", "Base.none", "state", "1"));
	}

	@Test
	public void deleteWithDescendants() throws Exception {
		assertEquals("1", save(null, "del"));
		assertEquals("1", save("Base.del", "child"));
		assertEquals("1", save(null, "delkeep"));
		// Grants the child to a role first, so the test can confirm that deleting Base.del also
		// drops grants held on its descendants. Base.delkeep begins with the same characters as
		// Base.del but is a sibling and must survive.
		new RolePermission("Base", "delRole").add("delRole", Collections.singleton("Base.del.child"));
		assertEquals("1", code("/permission/editPermission_delete.action", "id", "Base.del"));
		assertNull(find("Base.del"));
		assertNull(find("Base.del.child"));
		assertTrue(find("Base.delkeep") != null);
		assertTrue(new RolePermission("Base", "delRole").getPermissionByRoleId("delRole").isEmpty());
		// Repeating the delete returns "2" because the id no longer exists.
		assertEquals("2", code("/permission/editPermission_delete.action", "id", "Base.del"));
	}

	@Test
	public void saveDataRefusesBadInput() throws Exception {
		// Code "4" is expected for a missing English name and for one containing a dot, and "5"
		// for a missing display name. Saving onto the existing Base.sys, or under the absent
		// Base.missing, returns "2", and the orphan is not stored.
		assertEquals("4", code("/permission/addPermission_saveData.action", "limitName", "无英文名"));
		assertEquals("4", code("/permission/addPermission_saveData.action", "limitEnglishName", "a.b", "limitName", "点"));
		assertEquals("5", code("/permission/addPermission_saveData.action", "limitEnglishName", "noname"));
		assertEquals("2", save("Base", "sys"));
		assertEquals("2", save("Base.missing", "orphan"));
		assertNull(find("Base.missing.orphan"));
	}

	@Test
	public void modifyRefusesNonNumericOrder() throws Exception {
		// A non-numeric order "x1" returns "4", and the stored order of Base.sys stays 0, so
		// nothing is written on refusal.
		assertEquals("4", code("/permission/modifyPermission_modify.action", "id", "Base.sys", "limitName", "系统管理",
				"showorder", "x1"));
		assertEquals(0, find("Base.sys").getShoworder());
	}
}
