/*
 * Extends the log4j Logger with helpers that locate call sites by capturing a new stack trace and
 * reading its frames. The instance methods scan from the innermost frame outward for the first
 * frame whose class name equals the given name. KRMLogger uses them to tag its messages with the
 * caller's position.
 */
package com.renmefen.common.logger;

import org.apache.log4j.Logger;

public class BaseCommonLogger extends Logger
{

	protected BaseCommonLogger(String className)
	{
		super(className);
	}

	/**
	 * Index 0 is this method's own frame, so index 3 is the frame three calls above it. The result
	 * has the form "pkg.Cls.method().42 says:msg".
	 */
	public static String log(String message)
	{
		StackTraceElement ste = new Throwable().getStackTrace()[3];
		String className = ste.getClassName();
		String methodName = ste.getMethodName();
		int lineNumber = ste.getLineNumber();
		return className + "." + methodName + "()." + lineNumber + " says:" + message;
	}

	/**
	 * Returns the empty string when no frame on the current stack belongs to loggerClass.
	 */
	public String getLineNumber(String loggerClass)
	{
		StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
		for (int i = 0; i < stackTraceElements.length; i++)
		{
			StackTraceElement ste = stackTraceElements[i];
			if (loggerClass.equals(ste.getClassName()))
			{
				return String.valueOf(ste.getLineNumber());
			}
		}
		return "";
	}

	/**
	 * Gives the frame's full text, for example "Test.main(Test.java:17)", so the message shows
	 * both the method and the line.
	 */
	public String getStackElement(String loggerClass)
	{

		StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
		for (int i = 0; i < stackTraceElements.length; i++)
		{
			StackTraceElement ste = stackTraceElements[i];
			if (loggerClass.equals(ste.getClassName()))
			{
				return ste.toString();
			}
		}
		return "";
	}

}
