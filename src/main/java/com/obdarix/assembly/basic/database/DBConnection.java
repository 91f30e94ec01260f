/*
 * Opens JDBC connections from the settings in config/db.properties and runs parameterized
 * statements. update returns the affected row count, and query copies each row into an Object
 * array. The settings and the driver are loaded on the first successful connect, and an empty
 * PUBLIC schema is filled by running config/schema.sql. Each update or query opens its own
 * connection and closes it when done.
 */
package com.obdarix.assembly.basic.database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 数据库连接：读取classpath下的config/db.properties；库中还没有表时执行一次config/schema.sql
 */
public class DBConnection {
	/**
	 * Stays null until a load succeeds, so a failed load is tried again on the next call.
	 */
	private static Properties props = null;
	private static boolean initialized = false;

	/**
	 * 打开一个JDBC连接
	 */
	public static synchronized Connection getConnection() throws ConnException {
		try {
			if (props == null) {
				Properties p = new Properties();
				InputStream in = DBConnection.class.getResourceAsStream("/config/db.properties");
				try {
					p.load(in);
				} finally {
					in.close();
				}
				Class.forName(p.getProperty("driver"));
				props = p;
			}
			Connection conn = DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"),
					props.getProperty("password"));
			// Any exception thrown before initialized is set leaves it false, so the next call
			// runs the empty-schema check again.
			if (!initialized) {
				ResultSet rs = conn.getMetaData().getTables(null, "PUBLIC", "%", new String[] { "TABLE" });
				boolean empty = !rs.next();
				rs.close();
				if (empty) {
					Statement st = conn.createStatement();
					st.execute("RUNSCRIPT FROM 'classpath:/config/schema.sql' CHARSET 'UTF-8'");
					st.close();
				}
				initialized = true;
			}
			return conn;
		} catch (Exception e) {
			throw new ConnException("无法连接数据库：" + e.getMessage(), e);
		}
	}

	/**
	 * 执行带参数的更新语句，返回影响的行数
	 */
	public static int update(String sql, Object... params) throws ConnException, SQLException {
		try (Connection conn = getConnection(); PreparedStatement ps = prepare(conn, sql, params)) {
			return ps.executeUpdate();
		}
	}

	/**
	 * 执行带参数的查询，每行的值按查询列的顺序排列
	 */
	public static List<Object[]> query(String sql, Object... params) throws ConnException, SQLException {
		List<Object[]> rows = new ArrayList<Object[]>();
		try (Connection conn = getConnection();
				PreparedStatement ps = prepare(conn, sql, params);
				ResultSet rs = ps.executeQuery()) {
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					// JDBC columns are 1-based, so array slot i holds column i + 1.
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
