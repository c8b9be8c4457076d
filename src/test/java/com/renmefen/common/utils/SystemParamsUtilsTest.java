/*
 * Tests SystemParamsUtils against the database and Quartz scheduler defined in
 * applicationContext.xml, started once for the class. Before each test both parameter tables are
 * emptied with raw SQL and both system caches are cleared, so every test starts with no rows and
 * no cached values. The tests check that systems stay apart, that reads come from a cache
 * refreshed on write, that unknown system ids throw, and that the query interval reschedules a
 * trigger.
 */
package com.renmefen.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.Collections;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SystemParamsUtilsTest {

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void startContext() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	/**
	 * Takes a connection from the PORTAL_DATASOURCE bean, runs one update statement and closes the
	 * connection even on failure; used for the DELETEs and the direct INSERT.
	 */
	private static void execute(String sql) throws Exception {
		Connection conn = ((DataSource) context.getBean(SystemParamsUtils.PORTAL_DATASOURCE)).getConnection();
		try {
			conn.createStatement().executeUpdate(sql);
		} finally {
			conn.close();
		}
	}

	@Before
	public void emptyTablesAndCache() throws Exception {
		execute("DELETE FROM " + SystemParamsUtils.REPORT_TABLE_NAME);
		execute("DELETE FROM " + SystemParamsUtils.PORTAL_TABLE_NAME);
		// Clearing after the deletes drops values cached by earlier tests, which reads would
		// otherwise still return.
		SystemParamsUtils.clearCache(SystemParamsUtils.REPORT_SYSTEM);
		SystemParamsUtils.clearCache(SystemParamsUtils.PORTAL_SYSTEM);
	}

	@Test
	public void savedParamsAreReadForBothSystems() throws Exception {
		assertEquals(1, SystemParamsUtils.saveSystemParams(SystemParamsUtils.REPORT_SYSTEM, "title", "报表"));
		assertEquals(1, SystemParamsUtils.saveSystemParams(SystemParamsUtils.PORTAL_SYSTEM, "title", "门户"));
		assertEquals(Collections.singletonMap("title", "报表"), SystemParamsUtils.readSystemParams(SystemParamsUtils.REPORT_SYSTEM));
		assertEquals("门户", SystemParamsUtils.getSystemParamByKey(SystemParamsUtils.PORTAL_SYSTEM, "title"));
	}

	@Test
	public void cacheIsKeptUntilClearedOrWritten() throws Exception {
		SystemParamsUtils.saveSystemParams(SystemParamsUtils.PORTAL_SYSTEM, "pageSize", "10");
		assertEquals("10", SystemParamsUtils.getSystemParamByKey(SystemParamsUtils.PORTAL_SYSTEM, "pageSize"));
		// Inserted without the utility, so the cached map does not see it until the next write.
		execute("INSERT INTO " + SystemParamsUtils.PORTAL_TABLE_NAME + " VALUES('theme','blue')");
		assertNull(SystemParamsUtils.getSystemParamByKey(SystemParamsUtils.PORTAL_SYSTEM, "theme"));
		// The update returns 1 for the one row changed and reloads the cache, which is why theme
		// then reads blue.
		assertEquals(1, SystemParamsUtils.updateSystemParams(SystemParamsUtils.PORTAL_SYSTEM, "pageSize", "20"));
		assertEquals("20", SystemParamsUtils.getSystemParamByKey(SystemParamsUtils.PORTAL_SYSTEM, "pageSize"));
		assertEquals("blue", SystemParamsUtils.getSystemParamByKey(SystemParamsUtils.PORTAL_SYSTEM, "theme"));
		// The key exists only in the portal table, so the report update changes 0 rows.
		assertEquals(0, SystemParamsUtils.updateSystemParams(SystemParamsUtils.REPORT_SYSTEM, "pageSize", "30"));
	}

	@Test
	public void unknownSystemFails() throws Exception {
		// Each of read, save and update is tried with the unknown id "crm" and must throw a
		// RuntimeException with the same message.
		for (int i = 0; i < 3; i++) {
			try {
				if (i == 0) {
					SystemParamsUtils.readSystemParams("crm");
				} else if (i == 1) {
					SystemParamsUtils.saveSystemParams("crm", "title", "x");
				} else {
					SystemParamsUtils.updateSystemParams("crm", "title", "x");
				}
				fail();
			} catch (RuntimeException e) {
				assertEquals("系统编号有误！ 未找到指定系统", e.getMessage());
			}
		}
	}

	@Test
	public void queryIntervalReschedulesTrigger() throws Exception {
		Scheduler scheduler = (Scheduler) context.getBean("schedulerFactoryBean");
		Trigger trigger = (Trigger) context.getBean("testTrigger");
		SystemParamsUtils.saveSystemParams(SystemParamsUtils.REPORT_SYSTEM, SystemParamsUtils.REPORT_QUERY_NUMREF_INTERVAL, "5");
		// The repeat interval is the parameter in minutes times 60000 ms; saving sets it and
		// updating resets it.
		assertEquals(5 * 60000L, ((SimpleTrigger) scheduler.getTrigger(trigger.getKey())).getRepeatInterval());
		SystemParamsUtils.updateSystemParams(SystemParamsUtils.REPORT_SYSTEM, SystemParamsUtils.REPORT_QUERY_NUMREF_INTERVAL, "7");
		assertEquals(7 * 60000L, ((SimpleTrigger) scheduler.getTrigger(trigger.getKey())).getRepeatInterval());
		assertEquals("7", SystemParamsUtils.getSystemParamByKey(SystemParamsUtils.REPORT_SYSTEM, SystemParamsUtils.REPORT_QUERY_NUMREF_INTERVAL));
	}
}
