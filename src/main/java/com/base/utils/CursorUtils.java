package com.base.utils;

import android.database.Cursor;

import java.util.ArrayList;

public class CursorUtils {
	/**
	 * Collects one column from every row. Types other than String, Integer, Float and byte[] (a
	 * blob column) give an empty list.
	 */
	public static <T> ArrayList<T> cursorToArrayList(Cursor c, String columnName, Class<T> clazz) {
		ArrayList<T> res = new ArrayList();
		if (c != null && c.moveToFirst()) {
			// If the column is missing, the index is -1 and the reads below fail.
			int idxColumn = c.getColumnIndex(columnName);
			do {
				if (clazz.equals(String.class)) {
					res.add((T) c.getString(idxColumn));
				} else if (clazz.equals(Integer.class)) {
					res.add((T) Integer.valueOf(c.getInt(idxColumn)));
				} else if (clazz.equals(Float.class)) {
					res.add((T) Float.valueOf(c.getFloat(idxColumn)));
				} else if (clazz.equals(byte[].class)) {
					res.add((T) c.getBlob(idxColumn));
				}
			} while (c.moveToNext());
			// The cursor is closed only when it had rows; an empty cursor is left open for the
			// caller.
			c.close();
		}
		return res;
	}

}
