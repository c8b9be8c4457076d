/*
 * Demonstrates the system parameter utilities against the Spring context from
 * applicationContext.xml, then writes a temporary zip with two text entries and reads back the
 * first line of each. Parameters are saved or updated for each system, changed again, then
 * printed. The context is closed before the zip part runs.
 */
package com.renmefen.common;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.renmefen.common.utils.SystemParamsUtils;
import com.renmefen.common.utils.ZipUtil;

/**
 * 示例: 保存、更新、读取系统参数, 写入并读回zip文件
 */
public class CommonExample {

	/**
	 * Tries an update first; a return of 0 means no row had the key, so the row is inserted
	 * instead.
	 */
	private static void saveOrUpdate(String systemId, String key, String value) throws SQLException {
		if (SystemParamsUtils.updateSystemParams(systemId, key, value) == 0) {
			SystemParamsUtils.saveSystemParams(systemId, key, value);
		}
	}

	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		try {
			saveOrUpdate(SystemParamsUtils.REPORT_SYSTEM, "reportTitle", "月报");
			saveOrUpdate(SystemParamsUtils.REPORT_SYSTEM, SystemParamsUtils.REPORT_QUERY_NUMREF_INTERVAL, "10");
			saveOrUpdate(SystemParamsUtils.PORTAL_SYSTEM, "portalTitle", "门户");
			// Overwrites the interval just saved, so the line printed below shows 15 rather than
			// 10.
			SystemParamsUtils.updateSystemParams(SystemParamsUtils.REPORT_SYSTEM, SystemParamsUtils.REPORT_QUERY_NUMREF_INTERVAL, "15");
			SystemParamsUtils.updateSystemParams(SystemParamsUtils.PORTAL_SYSTEM, "portalTitle", "统一门户");
			for (String key : new String[] {"reportTitle", SystemParamsUtils.REPORT_QUERY_NUMREF_INTERVAL}) {
				System.out.println("report " + key + " = " + SystemParamsUtils.getSystemParamByKey(SystemParamsUtils.REPORT_SYSTEM, key));
			}
			System.out.println("portal portalTitle = " + SystemParamsUtils.getSystemParamByKey(SystemParamsUtils.PORTAL_SYSTEM, "portalTitle"));
		} finally {
			context.close();
		}

		File file = File.createTempFile("example", ".zip");
		ZipUtil zip = new ZipUtil(new FileOutputStream(file));
		zip.writeToZip("a.txt", "first line of a\nsecond line of a");
		zip.writeToZip("b.txt", "first line of b");
		zip.close();
		zip = new ZipUtil(file);
		// The suffix "txt" matches both entries, so two first lines are printed.
		System.out.println("zip first lines = " + zip.readToZip("txt"));
		zip.close();
		file.delete();
	}
}
