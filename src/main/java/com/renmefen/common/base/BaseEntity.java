package com.renmefen.common.base;

/**
 * 实体基类
 * @param <T> 实体类型
 */
public class BaseEntity<T> {
}
