/*
 * Factory that builds a new KRMLogger on every call.
 */
package com.renmefen.common.logger;

public class KRMLoggerUtil
{

	public static KRMLogger getLogger(Class clazz)
	{
		return new KRMLogger(clazz);
	}

}
