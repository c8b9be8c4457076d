package com.renmefen.common.model;

/**
 * 流程处理业务接口
 */
public interface ProcessEventable {
	/**
	 * 流程启动前执行操作
	 * @param data 业务数据
	 * @param variables 侦听器变量
	 * 变量名       变量描述			变量类型（引用来源）
	 * title    流程主题				 String
	 * userCode    发起人							 String
	 * procUrl     流程业务URL			String
	 * procDefKey  要启动的流程定义		String
	 */
	void beforeEvent(Dto data, Dto variables);
	/**
	 * 流程启动后执行操作
	 * @param data 业务数据
	 * @param variables 侦听器变量
	 * 变量名       变量描述			变量类型（引用来源）
	 * procDeployKey  流程定义KEY			 String
	 * procDefKey     流程定义key							 String
	 * processKey  流程实例KEY			String
	 * procStarter		流程发起人		String
	 * state  				事件标志      	String
	 */
	void afterEvent(Dto data, Dto variables);
}
