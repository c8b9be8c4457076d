/*
 * Tests a logger that prints each message to stdout and also keeps formatted lines in a per-thread
 * cache read through LoggerCache. Each test that captures stdout swaps System.out for a UTF-8
 * buffer and must restore it through printed(). Cached lines are expected as "[LEVEL]:: at
 * class.method(File.java:n)：message", capped at 51 per thread, printed to stdout when an
 * AssertUtil check fails, and skipped when krm.logger.enablecache is false.
 */
package com.renmefen.common.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import com.renmefen.common.util.AssertUtil;

public class KRMLoggerTest
{
	/**
	 * Prefix expected after the level tag in each cached line; tests append the method name to pin
	 * the recorded caller frame.
	 */
	private static final String AT = "]:: at " + KRMLoggerTest.class.getName() + ".";

	private ByteArrayOutputStream buf = new ByteArrayOutputStream();

	/**
	 * Real stdout, saved when the test instance is built so printed() can put it back.
	 */
	private PrintStream out = System.out;

	private void captureOut() throws Exception
	{
		System.setOut(new PrintStream(buf, true, "UTF-8"));
	}

	private String printed() throws Exception
	{
		System.setOut(out);
		return buf.toString("UTF-8");
	}

	/**
	 * Reads the current thread's cache counted from its end: back 1 is the newest line, 4 the
	 * fourth newest.
	 */
	private static String last(int back)
	{
		List cache = LoggerCache.getLoggerCache();
		return (String) cache.get(cache.size() - back);
	}

	@Test
	public void logsToConsoleAndCachesCallerFrame() throws Exception
	{
		captureOut();
		KRMLogger logger = KRMLoggerUtil.getLogger(KRMLoggerTest.class);
		logger.debug("d");
		logger.info("i");
		logger.warn("w");
		logger.error("e", new IllegalStateException("boom"));
		String printed = printed();
		assertTrue(printed.contains("[INFO ] "));
		assertTrue(printed.contains("method:" + KRMLoggerTest.class.getName() + ".logsToConsoleAndCachesCallerFrame("));
		assertTrue(printed.contains("\nthe info is: e\njava.lang.IllegalStateException: boom"));
		// The frame recorded is this test method, which called the logger, not a frame inside the
		// logger.
		assertTrue(last(4).startsWith("[DEBUG" + AT + "logsToConsoleAndCachesCallerFrame(KRMLoggerTest.java:"));
		assertTrue(last(4).endsWith("：d"));
		assertTrue(last(3).startsWith("[INFO" + AT));
		assertTrue(last(2).startsWith("[WARN" + AT));
		assertTrue(last(1).startsWith("[ERROR" + AT));
		assertTrue(last(1).endsWith("：e"));
	}

	@Test
	public void cacheIsPerThreadAndKeepsLast51() throws Exception
	{
		captureOut();
		final KRMLogger logger = KRMLoggerUtil.getLogger(KRMLoggerTest.class);
		final List<String> seen = new ArrayList<String>();
		// Size of the main thread's cache; the other thread's 60 messages must leave it unchanged.
		int before = LoggerCache.getLoggerCache().size();
		Thread thread = new Thread()
		{
			public void run()
			{
				for (int i = 0; i < 60; i++)
				{
					logger.info("m" + i);
				}
				seen.addAll(LoggerCache.getLoggerCache());
			}
		};
		thread.start();
		thread.join();
		printed();
		// 60 messages with a cap of 51 drop the oldest 9, so the kept lines run from m9 to m59.
		assertEquals(51, seen.size());
		assertTrue(seen.get(0).endsWith("：m9"));
		assertTrue(seen.get(50).endsWith("：m59"));
		assertEquals(before, LoggerCache.getLoggerCache().size());
	}

	@Test
	public void failedAssertionPrintsCachedLines() throws Exception
	{
		captureOut();
		KRMLogger logger = KRMLoggerUtil.getLogger(KRMLoggerTest.class);
		logger.warn("cached");
		// Empties the buffer so the output of the passing assertion, expected to be empty, is
		// measured alone.
		buf.reset();
		AssertUtil.assertTrue(true, "ok");
		String passed = buf.toString("UTF-8");
		try
		{
			AssertUtil.assertTrue(false, "failed");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			assertEquals("failed", e.getMessage());
		}
		String printed = printed();
		assertEquals("", passed);
		// The failing assertion prints every cached line with a line separator, and the printed
		// line count equals the cache size, so nothing else is printed.
		assertTrue(printed.contains(last(1) + System.getProperty("line.separator")));
		assertEquals(LoggerCache.getLoggerCache().size(), printed.split(System.getProperty("line.separator")).length);
	}

	@Test
	public void loggerNamedByStringLogsAndCaches() throws Exception
	{
		captureOut();
		new KRMLogger(KRMLoggerTest.class.getName()).info("named");
		String printed = printed();
		assertTrue(printed.contains("method:" + KRMLoggerTest.class.getName() + ".loggerNamedByStringLogsAndCaches("));
		assertTrue(last(1).startsWith("[INFO" + AT + "loggerNamedByStringLogsAndCaches("));
	}

	@Test(timeout = 20000)
	public void threadsCachingAtOnceKeepTheirLines() throws Exception
	{
		final List<Integer> sizes = Collections.synchronizedList(new ArrayList<Integer>());
		final CountDownLatch start = new CountDownLatch(1);
		// Each of 2000 threads caches one line and then waits until all have cached, so every size
		// is read while all other threads' lines exist; each must still see exactly 1.
		final CountDownLatch cached = new CountDownLatch(2000);
		List<Thread> threads = new ArrayList<Thread>();
		for (int i = 0; i < 2000; i++)
		{
			Thread thread = new Thread()
			{
				public void run()
				{
					try
					{
						start.await();
						LoggerCache.cacheLogger("t");
						cached.countDown();
						cached.await();
					}
					catch (InterruptedException e)
					{
						return;
					}
					sizes.add(LoggerCache.getLoggerCache().size());
				}
			};
			thread.start();
			threads.add(thread);
		}
		start.countDown();
		for (Thread thread : threads)
		{
			thread.join();
		}
		assertEquals(2000, Collections.frequency(sizes, 1));
	}

	@Test
	public void disabledCachePrintsStraightToStdout() throws Exception
	{
		// Cleared in finally so later tests run with caching on again.
		System.setProperty("krm.logger.enablecache", "false");
		try
		{
			captureOut();
			KRMLogger logger = KRMLoggerUtil.getLogger(KRMLoggerTest.class);
			int before = LoggerCache.getLoggerCache().size();
			logger.error("direct");
			String printed = printed();
			assertTrue(printed.startsWith("[ERROR" + AT + "disabledCachePrintsStraightToStdout("));
			assertTrue(printed.endsWith("：direct" + System.getProperty("line.separator")));
			// With the cache off, the formatted line goes straight to stdout and the cache size
			// stays the same.
			assertEquals(before, LoggerCache.getLoggerCache().size());
		}
		finally
		{
			System.clearProperty("krm.logger.enablecache");
		}
	}
}
