package com.renmefen.common.logger;

import org.apache.log4j.Logger;

public class BaseCommonLogger extends Logger
{

	protected BaseCommonLogger(String className)
	{
		super(className);
	}

	public static String log(String message)
	{
		StackTraceElement ste = new Throwable().getStackTrace()[3];
		String className = ste.getClassName();
		String methodName = ste.getMethodName();
		int lineNumber = ste.getLineNumber();
		String ret = new StringBuffer(String.valueOf(className)).append(".").append(methodName).append(
				"().").append(lineNumber).append(" says:").append(message).toString();
		return ret;
	}

	public String getLineNumber(String loggerClass)
	{
		StackTraceElement[] sttrceEles = new Throwable().getStackTrace();
		for (int i = 0; i < sttrceEles.length; i++)
		{
			StackTraceElement ste = sttrceEles[i];
			if (loggerClass.equals(ste.getClassName()))
			{
				return new StringBuffer(String.valueOf(ste.getLineNumber())).toString();
			}
		}
		return "";
	}

	public String getStackElement(String loggerClass)
	{

		StackTraceElement[] sttrceEles = new Throwable().getStackTrace();
		for (int i = 0; i < sttrceEles.length; i++)
		{
			StackTraceElement ste = sttrceEles[i];
			if (loggerClass.equals(ste.getClassName()))
			{
				return ste.toString();
			}
		}
		return "";
	}

}
