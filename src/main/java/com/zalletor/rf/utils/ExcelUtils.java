/*
 * Writes a one-sheet .xls file with jxl through two calls that must come in order. initExcel
 * creates or replaces the file at fileName with a bold header row. writeObjListToExcel then
 * reopens that same file, makes a writable copy over the same path and fills rows below the
 * header. Both use UTF-8 workbook settings, and both catch and print every exception, so the
 * caller gets no sign of a failed write.
 */
package com.zalletor.rf.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 导出Excel(.xls)：initExcel 新建文件并写表头，writeObjListToExcel 在表头下逐行写入记录。
 */
public class ExcelUtils {

	private static final String UTF8_ENCODING = "UTF-8";

	private static WorkbookSettings getSettings() {
		WorkbookSettings setting = new WorkbookSettings();
		setting.setEncoding(UTF8_ENCODING);
		return setting;
	}

	/** 新建工作簿，第一行为表头（粗体） */
	public static void initExcel(String fileName, List<String> colName) {
		WritableWorkbook workbook = null;
		try {
			File file = new File(fileName);
			workbook = Workbook.createWorkbook(file, getSettings());
			WritableSheet sheet = workbook.createSheet("sensorrecord", 0);
			WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
			font.setColour(Colour.BLACK);
			WritableCellFormat headerFormat = new WritableCellFormat(font);
			for (int col = 0; col < colName.size(); col++) {
				sheet.addCell(new Label(col, 0, colName.get(col), headerFormat));
				// Width 20 is set only for header columns; any column past colName.size() keeps
				// the jxl default width.
				sheet.setColumnView(col, 20);
			}
			workbook.write();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(workbook);
		}
	}

	/** 打开 initExcel 建好的文件，从第二行起每条记录写一行 */
	public static void writeObjListToExcel(ArrayList<ArrayList<String>> objList, String fileName, Context c) {
		if (objList == null || objList.size() == 0) {
			return;
		}
		WritableWorkbook writebook = null;
		Workbook workbook = null;
		try {
			File file = new File(fileName);
			workbook = Workbook.getWorkbook(file, getSettings());
			// The writable copy is built from the read workbook onto the same path, so the header
			// written by initExcel stays and new cells are added next to it.
			writebook = Workbook.createWorkbook(file, workbook, getSettings());
			WritableSheet sheet = writebook.getSheet(0);
			for (int j = 0; j < objList.size(); j++) {
				ArrayList<String> list = objList.get(j);
				for (int i = 0; i < list.size(); i++) {
					// Row j+1 keeps row 0 for the header, so the third record (j = 2) lands in row
					// 3; every call starts again at row 1.
					sheet.addCell(new Label(i, j + 1, list.get(i)));
				}
			}
			writebook.write();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(writebook);
			// The read workbook is closed after the writable copy, and also when an exception cut
			// the write short.
			if (workbook != null) {
				workbook.close();
			}
		}
	}

	private static void close(WritableWorkbook workbook) {
		if (workbook != null) {
			try {
				workbook.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
