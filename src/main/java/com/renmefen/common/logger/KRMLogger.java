/*
 * Wraps the log4j logger registered under a class name. Each level method goes through
 * cacheLogger. When caching is on, cacheLogger adds a level-tagged line with the caller's stack
 * frame to the current thread's LoggerCache and then hands an event straight to the log4j logger's
 * appenders. When the krm.logger.enablecache property is "false", cacheLogger writes that line to
 * standard output instead. printCacheLogger later dumps the calling thread's cached lines.
 */
package com.renmefen.common.logger;

import java.util.List;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.Loader;
import org.apache.log4j.spi.LoggingEvent;

public class KRMLogger extends BaseCommonLogger
{

	private String loggerClass = "";
	/**
	 * The repository logger for loggerClass; events are dispatched to it, not to this object.
	 */
	Logger logger = null;
	private static final String LEVEL_DEBUG = "DEBUG";
	private static final String LEVEL_INFO = "INFO";
	private static final String LEVEL_WARN = "WARN";
	private static final String LEVEL_ERROR = "ERROR";
	/**
	 * Only the Class constructor can turn this off; loggers built from a String always cache.
	 */
	private boolean cacheLogger = true;

	public KRMLogger(String className)
	{
		super(className);
		loggerClass = className;
		logger = Logger.getLogger(loggerClass);
		initLog4jLoggerProperties(logger);
	}

	public KRMLogger(Class clazz)
	{
		super(clazz.getName());
		String enableCache = System.getProperty("krm.logger.enablecache");
		if (enableCache != null && "false".equalsIgnoreCase(enableCache))
		{
			cacheLogger = false;
		}
		loggerClass = clazz.getName();
		logger = Logger.getLogger(loggerClass);
		initLog4jLoggerProperties(logger);
	}

	private void initLog4jLoggerProperties(Logger logger)
	{
		if (!this.hasConfiguredLog4jCfgFile())
		{
			// Runs only when the classpath has neither log4j.xml nor log4j.properties, so output
			// still reaches the console. The %l pattern prints the caller's location.
			logger.addAppender(new ConsoleAppender(new PatternLayout(
					"[%-5p] %d{yyyy-MM-dd HH:mm:ss,SSS} method:%l%n%m%n"), "System.out"));
		}
	}

	private boolean hasConfiguredLog4jCfgFile()
	{
		if (Loader.getResource("log4j.xml") == null
				&& Loader.getResource("log4j.properties") == null)
		{
			return false;
		}
		return true;
	}

	public void debug(String msg)
	{
		cacheLogger(LEVEL_DEBUG, msg, null);
	}

	public void info(String msg)
	{
		cacheLogger(LEVEL_INFO, msg, null);
	}

	public void warn(String msg)
	{
		cacheLogger(LEVEL_WARN, msg, null);
	}

	public void error(String msg)
	{
		cacheLogger(LEVEL_ERROR, msg, null);
	}

	public void error(String msg, Throwable t)
	{
		cacheLogger(LEVEL_ERROR, msg, t);
	}

	/**
	 * Produces text such as "[INFO]:: at Test.main(Test.java:17)：msg". The frame is the innermost
	 * frame on the current stack that belongs to loggerClass.
	 */
	private String formatLoggerInfo(String msg, String level)
	{
		return "[" + level + "]:: at " + getStackElement(loggerClass) + "：" + msg;
	}

	/**
	 * Reads only the calling thread's cache, so lines logged on other threads are not printed.
	 */
	public static void printCacheLogger()
	{
		List loggerCache = LoggerCache.getLoggerCache();
		for (int i = 0; i < loggerCache.size(); i++)
		{
			String cacheMsg = (String) loggerCache.get(i);
			System.out.println(cacheMsg);
		}
	}

	private void cacheLogger(String loggerLevel, String msg, Throwable t)
	{
		if (cacheLogger)
		{
			// The line is cached before any level check, so DEBUG messages are kept even when
			// DEBUG is disabled.
			LoggerCache.cacheLogger(formatLoggerInfo(msg, loggerLevel));
			if (LEVEL_DEBUG.equals(loggerLevel))
			{
				if (this.logger.isDebugEnabled())
				{
					// callAppenders skips the logger's own level filter, so DEBUG and INFO check
					// their levels here. WARN and ERROR are always dispatched. Passing this class
					// name as the event's class lets log4j report the code that called this logger
					// as the location.
					this.logger.callAppenders(new LoggingEvent(this.getClass().getName(),
							this.logger, Level.DEBUG, msg, null));
				}
			}
			else if (LEVEL_INFO.equals(loggerLevel))
			{
				if (this.logger.isInfoEnabled())
				{
					this.logger.callAppenders(new LoggingEvent(this.getClass().getName(),
							this.logger, Level.INFO, msg, null));
				}
			}
			else if (LEVEL_WARN.equals(loggerLevel))
			{
				this.logger.callAppenders(new LoggingEvent(this.getClass().getName(),
						this.logger, Level.WARN, msg, null));
			}
			else if (LEVEL_ERROR.equals(loggerLevel))
			{
				// Only ERROR events carry the throwable, and their message gets the "the info is:
				// " prefix.
				this.logger.callAppenders(new LoggingEvent(this.getClass().getName(),
						this.logger, Level.ERROR, "the info is: " + msg, t));
			}
		}
		else
		{
			System.out.println(formatLoggerInfo(msg, loggerLevel));
		}
	}
}
