/*
 * Keeps the Spring application context in a static field when Spring calls setApplicationContext,
 * so static code can look up beans by name.
 */
package com.renmefen.common.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有Spring上下文 按名称取得Bean
 */
public class SpringContextHolder implements ApplicationContextAware {
	private static ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext applicationContext) {
		SpringContextHolder.applicationContext = applicationContext;
	}

	/**
	 * Throws NullPointerException if called before Spring has set the context.
	 */
	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}
}
