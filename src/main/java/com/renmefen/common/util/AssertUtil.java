/*
 * Throws IllegalArgumentException when flag is false, first printing this thread's cached log
 * lines.
 */
package com.renmefen.common.util;

import com.renmefen.common.logger.KRMLogger;

public class AssertUtil
{

	public static void assertTrue(boolean flag, String msg)
	{
		if (!flag)
		{
			KRMLogger.printCacheLogger();
			throw new IllegalArgumentException(msg);
		}
	}
}
