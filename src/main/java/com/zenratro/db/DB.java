/*
 * Defines the SQLite file name and schema version, plus the column names and ready-made SQL
 * strings for a single device table. Every statement is assembled from the same column constants,
 * so renaming a constant changes the create, select, insert, update and delete text together.
 * Callers bind values to the `?` placeholders in the exact order the columns appear in each
 * string.
 */
package com.zenratro.db;

public final class DB {
	public static final String DATABASE_NAME = "Glnk.db";
	/**
	 * Raising this number makes the helper in DBService drop and recreate the device table, which
	 * discards all stored rows.
	 */
	public static final int DATABASE_VERSION = 3;

	public static class table {
		public final static String tb_device = "tb_device";

	}

	/**
	 * Column names, each prefixed with an underscore, and the statements built from them.
	 */
	public static class Device {
		public final static String id = "_id";
		public final static String name = "_name";
		public final static String gid = "_gid";
		public final static String ip = "_ip";
		public final static String port = "_port";
		public final static String username = "_username";
		public final static String passwd = "_passwd";
		public final static String channels = "_channels";
		public final static String alarmSW = "_alarmSW";
		public final static String alarmCount = "_alarmCount";
		public final static String validation = "_validation";
		public final static String status = "_status";
		public final static String version = "_version";
		public final static String type = "_type";
		public final static String descrip = "_descrip";
		public final static String reserve1 = "_reserve1";

		/**
		 * Identifiers are bracket-quoted. The id column is an autoincrement primary key, so
		 * binding null for it on insert lets SQLite assign the next row id.
		 */
		public final static String table = "CREATE TABLE IF NOT EXISTS ["
				+ DB.table.tb_device + "] (" + "[" + id
				+ "] INTEGER PRIMARY KEY AUTOINCREMENT," + "[" + name
				+ "] VARCHAR2(32)," + "[" + gid + "] VARCHAR2(32)," + "[" + ip
				+ "] VARCHAR2(64)," + "[" + port + "] INTEGER," + "[" + username
				+ "] VARCHAR2(32)," + "[" + passwd + "] VARCHAR2(32)," + "["
				+ channels + "] INTEGER," + "[" + alarmSW + "] INTEGER," + "["
				+ alarmCount + "] INTEGER," + "[" + validation + "] INTEGER,"
				+ "[" + status + "] INTEGER," + "[" + version + "] VARCHAR2(8),"
				+ "[" + type + "] VARCHAR2(8)," + "[" + descrip + "] VARCHAR2(128),"
				+ "[" + reserve1 + "] VARCHAR2(32)" + ")";
		public final static String select0 = "select * from " + DB.table.tb_device;
		public final static String select1 = "select * from " + DB.table.tb_device
				+ " where " + id + "=?";
		/**
		 * Sixteen placeholders, with id first and then the remaining columns in declaration order.
		 * A bind array such as {null, "cam", "g1", …} must follow exactly this order.
		 */
		public final static String insert0 = "insert into " + DB.table.tb_device
				+ " (" + id + "," + name + "," + gid + "," + ip + "," + port
				+ "," + username + "," + passwd + "," + channels + ","
				+ alarmSW + "," + alarmCount + "," + validation + "," + status + "," + version + "," +
				type + "," + descrip + "," + reserve1 + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";		
		/**
		 * Fifteen `set` placeholders come first and the row id comes last, so the bind array has
		 * sixteen entries ending with the id.
		 */
		public final static String update0 = "update " + DB.table.tb_device
				+ " set " + name + "=?," + gid + "=?," + ip + "=?," + port
				+ "=?," + username + "=?," + passwd + "=?," + channels + "=?,"
				+ alarmSW + "=?," + alarmCount + "=?," + validation + "=?," + status + "=?," +  
				version + "=?," + type + "=?," + descrip + "=?," + reserve1
				+ "=? where " + id + "=?";
		/**
		 * Has no `where` clause, so the single bound value becomes the status of every row.
		 */
		public final static String update1 = "update " + DB.table.tb_device
				+ " set " + status + "=?";
		/**
		 * Binds status first, then gid, and changes only the rows of that gid.
		 */
		public final static String update2 = "update " + DB.table.tb_device
				+ " set " + status + "=? where " + gid + "=?";
		public final static String update3 = "update " + DB.table.tb_device
				+ " set " + status + "=? where " + gid + "=?";
		public final static String delete0 = "delete from " + DB.table.tb_device
				+ " where " + id + "=?";
	}

}
