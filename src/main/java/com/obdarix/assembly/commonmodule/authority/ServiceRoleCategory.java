/*
 * Reads all role categories into an id-to-name map ordered by category id.
 */
package com.obdarix.assembly.commonmodule.authority;

import com.obdarix.assembly.basic.database.ConnException;
import com.obdarix.assembly.basic.database.DBConnection;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 角色类型（表sys_role_category）
 */
public class ServiceRoleCategory {
	/**
	 * 角色类型：键→名称，按键排序
	 */
	public HashMap<String, String> select() {
		// The LinkedHashMap keeps the query's category_id order even though the declared type is
		// HashMap. On a database error the query fails before any row is read, so the map comes
		// back empty.
		HashMap<String, String> items = new LinkedHashMap<String, String>();
		try {
			for (Object[] r : DBConnection.query(
					"select category_id, category_name from sys_role_category order by category_id")) {
				items.put((String) r[0], (String) r[1]);
			}
		} catch (ConnException | SQLException e) {
			e.printStackTrace();
		}
		return items;
	}
}
