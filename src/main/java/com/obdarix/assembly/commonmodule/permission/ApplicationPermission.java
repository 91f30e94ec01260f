/*
 * Keeps an in-memory copy of the whole sys_permission table as a lazily created singleton list,
 * ordered by show_order and then permission_id. Reading splits the comma-joined targets column and
 * maps compare_mode by enum ordinal. Each write method changes the database first and then calls
 * reload, so after every change made through this class the list matches the table.
 */
package com.obdarix.assembly.commonmodule.permission;

import com.obdarix.assembly.basic.appexception.DAOException;
import com.obdarix.assembly.basic.database.ConnException;
import com.obdarix.assembly.basic.database.DBConnection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.apache.commons.lang.StringUtils;

/**
 * 全部权限（表sys_permission），按显示顺序、权限ID排列；单例，每次写入后重新读取
 */
public class ApplicationPermission extends ArrayList<SinglePermission> {
	private static final long serialVersionUID = 1L;

	/**
	 * 请求URL与目标的匹配方式，按序号存储
	 */
	public enum TargetCompareMode {
		/**
		 * compare_mode stores the ordinal, so reordering or inserting constants changes the
		 * meaning of stored rows.
		 */
		Equal, StartWith
	}

	private static ApplicationPermission instance = null;

	private ApplicationPermission() {
		reload();
	}

	public static synchronized ApplicationPermission getInstance() {
		if (instance == null) {
			instance = new ApplicationPermission();
		}
		return instance;
	}

	/**
	 * 重新读取权限表
	 */
	public synchronized void reload() {
		// The list is cleared before reading, so a failed query leaves it empty rather than stale.
		clear();
		try {
			for (Object[] r : DBConnection.query("select permission_id, parent_id, per_name, description, targets, "
					+ "compare_mode, is_action, enable, show_order from sys_permission order by show_order, permission_id")) {
				SinglePermission permission = new SinglePermission();
				permission.setPermissionId((String) r[0]);
				permission.setParentId((String) r[1]);
				permission.setPerName((String) r[2]);
				permission.setDescription((String) r[3]);
				LinkedHashSet<String> targets = new LinkedHashSet<String>();
				// A null or empty targets column gives an empty set; StringUtils.split drops empty
				// pieces, so "a,,b" gives a and b.
				for (String url : StringUtils.split(StringUtils.defaultString((String) r[4]), ",")) {
					targets.add(url);
				}
				permission.setTargets(targets);
				permission.setCompareMode(TargetCompareMode.values()[(Integer) r[5]]);
				permission.setAction((Boolean) r[6]);
				permission.setEnable((Boolean) r[7]);
				permission.setShoworder((Integer) r[8]);
				add(permission);
			}
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新增启用的权限，显示顺序为0；上级为去掉最后一段的ID（仍含“.”时），否则为应用的根节点
	 */
	public boolean AddPermission(String id, String name, String description, LinkedHashSet<String> urls,
			TargetCompareMode compareMode, boolean isAction) throws DAOException {
		if (getPermissionById(id) != null) {
			throw new IllegalArgumentException("权限" + id + "已存在");
		}
		// The parent is the id up to its last dot. For "Base.sys.role" it is "Base.sys", which
		// must already exist. For "Base.sys" the candidate "Base" has no dot, so the parent is
		// null. An id without a dot gives an empty candidate and also a null parent.
		String parentId = id.substring(0, Math.max(id.lastIndexOf('.'), 0));
		if (parentId.indexOf('.') < 0) {
			parentId = null;
		} else if (getPermissionById(parentId) == null) {
			throw new IllegalArgumentException("上级权限" + parentId + "不存在");
		}
		try {
			DBConnection.update("insert into sys_permission (permission_id, parent_id, per_name, description, targets, "
					+ "compare_mode, is_action, enable, show_order) values (?, ?, ?, ?, ?, ?, ?, true, 0)", id, parentId,
					name, description, StringUtils.join(urls, ","), compareMode.ordinal(), isAction);
		} catch (ConnException | SQLException e) {
			throw new DAOException("保存权限" + id + "失败", e);
		} finally {
			// reload runs in finally, so the list is refreshed whether the insert succeeded or
			// failed.
			reload();
		}
		return true;
	}

	public SinglePermission getPermissionById(String id) {
		for (SinglePermission permission : this) {
			if (permission.getPermissionId().equals(id)) {
				return permission;
			}
		}
		return null;
	}

	/**
	 * 修改名称、描述、URL目标与显示顺序
	 */
	public boolean modifyById(String id, SinglePermission permission) {
		return write("update sys_permission set per_name = ?, description = ?, targets = ?, show_order = ? "
				+ "where permission_id = ?", permission.getPerName(), permission.getDescription(),
				permission.getTargetsToURL(), permission.getShoworder(), id) == 1;
	}

	public boolean setEnable(String id, boolean enable) {
		return write("update sys_permission set enable = ? where permission_id = ?", enable, id) == 1;
	}

	/**
	 * 删除权限及其下级，连同角色对它们的授权
	 */
	public boolean deleteBy(String id) {
		// Role grants go first. The LIKE pattern id + ".%" matches descendants, so "Base.sys"
		// reaches "Base.sys.role" but not "Base.system". Only the second delete reloads the list.
		update("delete from sys_role_permission where permission_id = ? or permission_id like ?", id, id + ".%");
		return write("delete from sys_permission where permission_id = ? or permission_id like ?", id, id + ".%") > 0;
	}

	/**
	 * 执行写操作并重新读取权限表，失败时返回0
	 */
	private int write(String sql, Object... params) {
		// Failures come back as 0 affected rows, so callers that compare with 1 or 0 report them
		// as unsuccessful.
		int count = update(sql, params);
		reload();
		return count;
	}

	/**
	 * 执行写操作，失败时返回0
	 */
	private int update(String sql, Object... params) {
		try {
			return DBConnection.update(sql, params);
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
