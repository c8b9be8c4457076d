package com.renmefen.common.model;

import java.util.HashMap;

/**
 * 数据传输对象 变量名对应变量值
 */
public class Dto extends HashMap<String, Object> {
}
