/*
 * Reads and writes rows of the SQLite "room" table, where each row holds a room number, a name, a
 * macAddr and four numbered groups of columns, each group being three safe codes, a safe flag and
 * an H/L toggle-ID pair. Every read, update and delete selects rows by macAddr, and all except the
 * batch insert also match roomNo. Each method takes the static DBHelder.LOCK, opens a database
 * from the shared helper, runs one statement or one loop, and closes the database before the lock
 * is released. Most methods catch and print their exceptions, so callers see null, an empty list
 * or the constant 1 rather than an error.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalletor.rf.bo.Room;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

/**
 * The only instance state is the helper, so several RoomDao objects can coexist; the static
 * DBHelder.LOCK is what serializes their database work across instances.
 */
public class RoomDao {

	private DBHelder helper;

	public RoomDao(Context context) {
		helper = new DBHelder(context);
	}

	/**
	 * Inserts every room inside a single transaction, which is committed only after the loop
	 * finishes; an empty list opens and commits a transaction with no inserts.
	 */
	public void insRooms(List<Room> rooms) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			// One ContentValues object is reused for all rows, and every key is put again on each
			// pass, so each insert sees only the current room's values.
			ContentValues values = new ContentValues();
			for (Room room : rooms) {
				values.put("roomNo", room.getRoomNo());
				values.put("name", room.getName());
				values.put("safeCode0", room.getSafeCode0());
				values.put("safeCode1", room.getSafeCode1());
				values.put("safeCode2", room.getSafeCode2());
				values.put("safeFlag", room.getSafeFlag());
				values.put("toggleIDH", room.getToggleIDH());
				values.put("toggleIDL", room.getToggleIDL());
				values.put("safe2Code0", room.getSafe2Code0());
				values.put("safe2Code1", room.getSafe2Code1());
				values.put("safe2Code2", room.getSafe2Code2());
				values.put("safe2Flag", room.getSafe2Flag());
				values.put("toggle2IDH", room.getToggle2IDH());
				values.put("toggle2IDL", room.getToggle2IDL());
				values.put("safe3Code0", room.getSafe3Code0());
				values.put("safe3Code1", room.getSafe3Code1());
				values.put("safe3Code2", room.getSafe3Code2());
				values.put("safe3Flag", room.getSafe3Flag());
				values.put("toggle3IDH", room.getToggle3IDH());
				values.put("toggle3IDL", room.getToggle3IDL());
				values.put("safe4Code0", room.getSafe4Code0());
				values.put("safe4Code1", room.getSafe4Code1());
				values.put("safe4Code2", room.getSafe4Code2());
				values.put("safe4Flag", room.getSafe4Flag());
				values.put("toggle4IDH", room.getToggle4IDH());
				values.put("toggle4IDL", room.getToggle4IDL());
				values.put("macAddr", room.getMacAddr());
				// SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result
				// is ignored, so one rejected row does not stop the rest of the batch.
				db.insert("room", null, values);

			}
			if (db != null) {
				// Without setTransactionSuccessful, endTransaction would roll back every insert
				// made in the loop.
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Uses the same column mapping as insRooms for a single room, with no explicit transaction;
	 * any exception is printed and swallowed, and the database is closed in finally.
	 */
	public void insRoom(Room room) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("roomNo", room.getRoomNo());
				values.put("name", room.getName());
				values.put("safeCode0", room.getSafeCode0());
				values.put("safeCode1", room.getSafeCode1());
				values.put("safeCode2", room.getSafeCode2());
				values.put("safeFlag", room.getSafeFlag());
				values.put("toggleIDH", room.getToggleIDH());
				values.put("toggleIDL", room.getToggleIDL());
				values.put("safe2Code0", room.getSafe2Code0());
				values.put("safe2Code1", room.getSafe2Code1());
				values.put("safe2Code2", room.getSafe2Code2());
				values.put("safe2Flag", room.getSafe2Flag());
				values.put("toggle2IDH", room.getToggle2IDH());
				values.put("toggle2IDL", room.getToggle2IDL());
				values.put("safe3Code0", room.getSafe3Code0());
				values.put("safe3Code1", room.getSafe3Code1());
				values.put("safe3Code2", room.getSafe3Code2());
				values.put("safe3Flag", room.getSafe3Flag());
				values.put("toggle3IDH", room.getToggle3IDH());
				values.put("toggle3IDL", room.getToggle3IDL());
				values.put("safe4Code0", room.getSafe4Code0());
				values.put("safe4Code1", room.getSafe4Code1());
				values.put("safe4Code2", room.getSafe4Code2());
				values.put("safe4Flag", room.getSafe4Flag());
				values.put("toggle4IDH", room.getToggle4IDH());
				values.put("toggle4IDL", room.getToggle4IDL());
				values.put("macAddr", room.getMacAddr());
				db.insert("room", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}

	}

	/**
	 * 通过房间号查询房间信息
	 * 
	 * @param roomNo
	 * @param macAddr
	 */
	public Room selRoomByRoomNo(int roomNo, String macAddr) {
		// Returns the first row matching both roomNo and macAddr, or null when no row matches; it
		// opens the writable database even though it only reads.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			Cursor query = null;
			Room room = null;
			try {
				db = helper.getWritableDatabase();
				// Selection arguments are bound as strings, which is why roomNo goes through
				// String.valueOf.
				query = db.query("room", null, "roomNo=? and macAddr =?",
						new String[] { String.valueOf(roomNo), macAddr }, null,
						null, null);
				// moveToFirst is false on an empty cursor, so room stays null; if several rows
				// match, only the first is read.
				if (query.moveToFirst()) {
					room = new Room();
					// Room is assigned before its fields are filled, so an exception thrown while
					// reading a column is caught and the partly filled object is still returned.
					room.setRoomNo(query.getInt(query.getColumnIndex("roomNo")));
					room.setName(query.getString(query.getColumnIndex("name")));
					room.setSafeCode0(query.getInt(query
							.getColumnIndex("safeCode0")));
					room.setSafeCode1(query.getInt(query
							.getColumnIndex("safeCode1")));
					room.setSafeCode2(query.getInt(query
							.getColumnIndex("safeCode2")));
					room.setSafeFlag(query.getInt(query
							.getColumnIndex("safeFlag")));
					room.setToggleIDH(query.getInt(query
							.getColumnIndex("toggleIDH")));
					room.setToggleIDL(query.getInt(query
							.getColumnIndex("toggleIDL")));
					room.setSafe2Code0(query.getInt(query
							.getColumnIndex("safe2Code0")));
					room.setSafe2Code1(query.getInt(query
							.getColumnIndex("safe2Code1")));
					room.setSafe2Code2(query.getInt(query
							.getColumnIndex("safe2Code2")));
					room.setSafe2Flag(query.getInt(query
							.getColumnIndex("safe2Flag")));
					room.setToggle2IDH(query.getInt(query
							.getColumnIndex("toggle2IDH")));
					room.setToggle2IDL(query.getInt(query
							.getColumnIndex("toggle2IDL")));
					room.setSafe3Code0(query.getInt(query
							.getColumnIndex("safe3Code0")));
					room.setSafe3Code1(query.getInt(query
							.getColumnIndex("safe3Code1")));
					room.setSafe3Code2(query.getInt(query
							.getColumnIndex("safe3Code2")));
					room.setSafe3Flag(query.getInt(query
							.getColumnIndex("safe3Flag")));
					room.setToggle3IDH(query.getInt(query
							.getColumnIndex("toggle3IDH")));
					room.setToggle3IDL(query.getInt(query
							.getColumnIndex("toggle3IDL")));
					room.setSafe4Code0(query.getInt(query
							.getColumnIndex("safe4Code0")));
					room.setSafe4Code1(query.getInt(query
							.getColumnIndex("safe4Code1")));
					room.setSafe4Code2(query.getInt(query
							.getColumnIndex("safe4Code2")));
					room.setSafe4Flag(query.getInt(query
							.getColumnIndex("safe4Flag")));
					room.setToggle4IDH(query.getInt(query
							.getColumnIndex("toggle4IDH")));
					room.setToggle4IDL(query.getInt(query
							.getColumnIndex("toggle4IDL")));
					room.setMacAddr(query.getString(query
							.getColumnIndex("macAddr")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The cursor is closed before the database it came from.
				if (query != null) {
					query.close();
				}
				db.close();
			}
			return room;
		}
	}

	/**
	 * 查询所有房间号
	 * 
	 * @param macAddr
	 */
	public List<Integer> selAllRoomNos(String macAddr) {
		// Returns the macAddr's room numbers in ascending order because of the SQL "order by"; on
		// an exception it returns whatever was collected before it.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor query = null;
			List<Integer> roomNoList = new ArrayList<Integer>();
			try {
				query = db.rawQuery(
						"select roomNo from room where macAddr = ? order by roomNo",
						new String[] { macAddr });
				// The cursor starts before the first row, so moveToNext visits every row and
				// leaves the list empty when there are none.
				while (query.moveToNext()) {
					int roomNo = query.getInt(query.getColumnIndex("roomNo"));
					// Numbers of 1 or less are dropped; for example rows 1, 2 and 5 give [2, 5].
					if (roomNo > 1) {
						roomNoList.add(roomNo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (query != null) {
					query.close();
				}
				db.close();
			}
			return roomNoList;
		}
	}

	/**
	 * 通过macAddr 查询所有房间信息
	 * 
	 */
	public List<Room> selAllRoom(String macAddr) {
		// Builds a full Room for each row of the macAddr with roomNo greater than 1, the same
		// filter as selAllRoomNos; without an "order by", rows come back in the order SQLite
		// returns them.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			Cursor query = null;
			List<Room> roomList = new ArrayList<Room>();
			try {
				db = helper.getReadableDatabase();
				query = db.rawQuery("select * from room where macAddr = ?",
						new String[] { macAddr });
				// The count check guards moveToFirst; the isAfterLast loop then visits every row,
				// just as a moveToNext loop would.
				if (query.getCount() > 0) {
					query.moveToFirst();
					while (!query.isAfterLast()) {
						int roomNo = query.getInt(query.getColumnIndex("roomNo"));
						if (roomNo > 1) {
							Room room = new Room();
							room.setRoomNo(roomNo);
							room.setName(query.getString(query
									.getColumnIndex("name")));
							room.setSafeCode0(query.getInt(query
									.getColumnIndex("safeCode0")));
							room.setSafeCode1(query.getInt(query
									.getColumnIndex("safeCode1")));
							room.setSafeCode2(query.getInt(query
									.getColumnIndex("safeCode2")));
							room.setSafeFlag(query.getInt(query
									.getColumnIndex("safeFlag")));
							room.setToggleIDH(query.getInt(query
									.getColumnIndex("toggleIDH")));
							room.setToggleIDL(query.getInt(query
									.getColumnIndex("toggleIDL")));
							room.setSafe2Code0(query.getInt(query
									.getColumnIndex("safe2Code0")));
							room.setSafe2Code1(query.getInt(query
									.getColumnIndex("safe2Code1")));
							room.setSafe2Code2(query.getInt(query
									.getColumnIndex("safe2Code2")));
							room.setSafe2Flag(query.getInt(query
									.getColumnIndex("safe2Flag")));
							room.setToggle2IDH(query.getInt(query
									.getColumnIndex("toggle2IDH")));
							room.setToggle2IDL(query.getInt(query
									.getColumnIndex("toggle2IDL")));
							room.setSafe3Code0(query.getInt(query
									.getColumnIndex("safe3Code0")));
							room.setSafe3Code1(query.getInt(query
									.getColumnIndex("safe3Code1")));
							room.setSafe3Code2(query.getInt(query
									.getColumnIndex("safe3Code2")));
							room.setSafe3Flag(query.getInt(query
									.getColumnIndex("safe3Flag")));
							room.setToggle3IDH(query.getInt(query
									.getColumnIndex("toggle3IDH")));
							room.setToggle3IDL(query.getInt(query
									.getColumnIndex("toggle3IDL")));
							room.setSafe4Code0(query.getInt(query
									.getColumnIndex("safe4Code0")));
							room.setSafe4Code1(query.getInt(query
									.getColumnIndex("safe4Code1")));
							room.setSafe4Code2(query.getInt(query
									.getColumnIndex("safe4Code2")));
							room.setSafe4Flag(query.getInt(query
									.getColumnIndex("safe4Flag")));
							room.setToggle4IDH(query.getInt(query
									.getColumnIndex("toggle4IDH")));
							room.setToggle4IDL(query.getInt(query
									.getColumnIndex("toggle4IDL")));
							room.setMacAddr(query.getString(query
									.getColumnIndex("macAddr")));
							roomList.add(room);
						}
						// The cursor advances outside the roomNo check, so skipped rows still move
						// it; if this call were inside the if, a row with roomNo of 1 or less
						// would loop forever.
						query.moveToNext();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (query != null) {
					query.close();
				}
				if (db != null) {
					db.close();
				}
			}
			// Never null: an empty list means no qualifying rows or an early exception.
			return roomList;
		}
	}

	/**
	 * 更新房间名称
	 * 
	 * @param name
	 * @param roomNo
	 * @param macAddr
	 */
	public int updRoom(String name, int roomNo, String macAddr) {
		// The returned 1 is fixed before the update runs, so it says nothing about how many rows
		// matched or whether the statement failed.
		int versionNew = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				// Name and macAddr are bound parameters, while roomNo is concatenated; as an int
				// it always renders as a plain integer literal.
				db.execSQL("update room set name = ?"
						+ " where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { name, macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return versionNew;
		}
	}

	/**
	 * 更新历史安防布撤防密码
	 */
	public int updRoomSecurity(int roomNo, int sC0, int sC1, int sC2,
			int safeFlag, int tIDH, int tIDL, int sC20, int sC21, int sC22,
			int safeFlag2, int tID2H, int tID2L, int sC30, int sC31, int sC32,
			int safeFlag3, int tID3H, int tID3L, int sC40, int sC41, int sC42,
			int safeFlag4, int tID4H, int tID4L, String macAddr) {
		// Overwrites all twenty-four group columns of the matching rows in one statement; when
		// nothing matches, nothing changes and 1 is still returned.
		int versionNew = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				// The separator strings keep tokens apart; for example sC0 = 4 and roomNo = 3
				// yield "update room set safeCode0 = 4,  safeCode1 = ..." ending in "where roomNo
				// = 3 and macAddr = ?".
				db.execSQL("update room " + "set safeCode0 = " + sC0
						+ ", " + " safeCode1 = " + sC1 + ", " + " safeCode2 = "
						+ sC2 + ", " + " safeFlag = " + safeFlag + ", "
						+ " toggleIDH = " + tIDH + ", " + " toggleIDL = " + tIDL
						+ ", " + " safe2Code0 = " + sC20 + ", "
						+ " safe2Code1 = " + sC21 + ", " + " safe2Code2 = "
						+ sC22 + ", " + " safe2Flag = " + safeFlag2 + ", "
						+ " toggle2IDH = " + tID2H + ", " + " toggle2IDL = "
						+ tID2L + ", " + " safe3Code0 = " + sC30 + ", "
						+ " safe3Code1 = " + sC31 + ", " + " safe3Code2 = "
						+ sC32 + ", " + " safe3Flag = " + safeFlag3 + ", "
						+ " toggle3IDH = " + tID3H + ", " + " toggle3IDL = "
						+ tID3L + ", " + " safe4Code0 = " + sC40 + ", "
						+ " safe4Code1 = " + sC41 + ", " + " safe4Code2 = "
						+ sC42 + ", " + " safe4Flag = " + safeFlag4 + ", "
						+ " toggle4IDH = " + tID4H + ", " + " toggle4IDL = "
						+ tID4L + " where roomNo = " + roomNo
						+ " and macAddr = ?", new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		// Returned after the lock is released; the value is the same constant either way.
		return versionNew;
	}

	/**
	 * 更新历史安防布撤防密码2
	 */
	public int updRoomSecurity2(int roomNo, int sC20, int sC21, int sC22,
			int safeFlag2, String macAddr) {
		// Changes only group two's three codes and flag, leaving its toggle IDs and every other
		// group as they were.
		int versionNew = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room " + "set safe2Code0 = " + sC20
						+ ", " + " safe2Code1 = " + sC21 + ", " + " safe2Code2 = "
						+ sC22 + ", " + " safe2Flag = " + safeFlag2
						+ " where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return versionNew;
	}

	/**
	 * 更新历史安防布撤防密码3
	 */
	public int updRoomSecurity3(int roomNo, int sC30, int sC31, int sC32,
			int safeFlag3, String macAddr) {
		// Same as updRoomSecurity2, applied to group three's codes and flag.
		int versionNew = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room " + "set safe3Code0 = " + sC30
						+ ", " + " safe3Code1 = " + sC31 + ", " + " safe3Code2 = "
						+ sC32 + ", " + " safe3Flag = " + safeFlag3
						+ " where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return versionNew;

	}

	/**
	 * 更新历史安防布撤防密码4
	 */
	public int updRoomSecurity4(int roomNo, int sC40, int sC41, int sC42,
			int safeFlag4, String macAddr) {
		// Same as updRoomSecurity2, applied to group four's codes and flag.
		int versionNew = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room " + "set safe4Code0 = " + sC40
						+ ", " + " safe4Code1 = " + sC41 + ", " + " safe4Code2 = "
						+ sC42 + ", " + " safe4Flag = " + safeFlag4
						+ " where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return versionNew;
	}

	/**
	 * 更新安防布撤防标识
	 */
	public void updRoomSafeFlag(int roomNo, int safeFlag, String macAddr) {
		// Sets only the group-one safeFlag of the matching rows and returns nothing, so callers
		// cannot tell whether a row matched.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room set safeFlag = " + safeFlag
						+ " where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}

	}

	/**
	 * 更新安防布撤防标识2
	 */
	public void updRoomSafeFlag2(int roomNo, int safeFlag2, String macAddr) {
		// Group-two counterpart of updRoomSafeFlag, touching only safe2Flag.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room set safe2Flag = " + safeFlag2
						+ " where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * 更新安防布撤防标识3
	 */
	public void updRoomSafeFlag3(int roomNo, int safeFlag3, String macAddr) {
		// Group-three counterpart of updRoomSafeFlag, touching only safe3Flag.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room set safe3Flag = " + safeFlag3
						+ " where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * 更新安防布撤防标识4
	 */
	public void updRoomSafeFlag4(int roomNo, int safeFlag4, String macAddr) {
		// Group-four counterpart of updRoomSafeFlag, touching only safe4Flag.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room set safe4Flag = " + safeFlag4
						+ " where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}

	}

	/**
	 * 更新事件
	 */
	public int updRoomToggleEvent(int roomNo, int tIDH, int tIDL, String macAddr) {
		// Writes the group-one H/L toggle-ID pair together in one statement, so the two halves are
		// never left out of step by this method; it returns the constant 1.
		int versionNew = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {

				// With tIDH = 5, tIDL = 7 and roomNo = 3 this builds "update room set toggleIDH =
				// 5,  toggleIDL = 7 where roomNo = 3 and macAddr = ?"; the space before "where"
				// keeps the value and keyword apart.
				db.execSQL("update room " + "set toggleIDH = " + tIDH + ", "
						+ " toggleIDL = " + tIDL + " " + "where roomNo = "
						+ roomNo + " and macAddr = ?", new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return versionNew;
	}

	/**
	 * 更新事件2
	 */
	public int updRoomToggleEvent2(int roomNo, int tID2H, int tID2L,
			String macAddr) {
		// Group-two counterpart of updRoomToggleEvent, updating toggle2IDH and toggle2IDL only.
		int versionNew = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room " + "set toggle2IDH = " + tID2H
						+ ", " + " toggle2IDL = " + tID2L + " "
						+ "where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return versionNew;
	}

	/**
	 * 更新事件3
	 */
	public int updRoomToggleEvent3(int roomNo, int tID3H, int tID3L,
			String macAddr) {
		// Group-three counterpart of updRoomToggleEvent, updating toggle3IDH and toggle3IDL only.
		int versionNew = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room " + "set toggle3IDH = " + tID3H
						+ ", " + " toggle3IDL = " + tID3L + " "
						+ "where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return versionNew;
	}

	/**
	 * 更新事件4
	 */
	public int updRoomToggleEvent4(int roomNo, int tID4H, int tID4L,
			String macAddr) {
		// Group-four counterpart of updRoomToggleEvent, updating toggle4IDH and toggle4IDL only.
		int versionNew = 1;

		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update room " + "set toggle4IDH = " + tID4H
						+ ", " + " toggle4IDL = " + tID4L + " "
						+ "where roomNo = " + roomNo + " and macAddr = ?",
						new Object[] { macAddr });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return versionNew;

	}

	/**
	 * 通过roomNo删除
	 * 
	 */
	public void delRoom(int roomNo, String macAddr) {
		// Deletes every row matching roomNo and macAddr, with both values bound as parameters;
		// deleting a missing room is not an error.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from room where roomNo = ? and macAddr =?",
						new Object[] { roomNo, macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}
}
