/*
 * Keeps the most recent log lines for each thread in a synchronized WeakHashMap keyed by Thread.
 * Entries can therefore be dropped once their thread is no longer strongly referenced.
 */
package com.renmefen.common.logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LoggerCache
{

	private static Map loggerCacheMap = Collections.synchronizedMap(new WeakHashMap());

	public static void cacheLogger(String cacheMsg)
	{
		List msgList = (List) loggerCacheMap.get(Thread.currentThread());
		if (msgList == null)
		{
			msgList = new ArrayList();
			loggerCacheMap.put(Thread.currentThread(), msgList);
		}
		// The oldest line is removed while the size exceeds 50, so a list holds at most 51 lines:
		// 51 becomes 50 after the removal and 51 again after the add.
		if (msgList.size() > 50)
		{
			msgList.remove(0);
		}
		msgList.add(cacheMsg);
	}

	public static List getLoggerCache()
	{
		List msgList = (List) loggerCacheMap.get(Thread.currentThread());
		if (msgList == null)
		{
			// This empty list is not stored, so adding to it does not change the cache.
			return new ArrayList();
		}
		return msgList;
	}

}
