/*
 * Base contract for the serializable key-value records an EasyAdapter lists; subclasses choose
 * storage and string conversion.
 */
package com.cytanix.common.widget.adapter;

import java.io.Serializable;

/**
 * EasyControl基本类型，它实现了Serializable接口
 */
public abstract class AbstractEasyMap implements Serializable {
	@SuppressWarnings("unused")
	private final String tag = "AbstractEasyMap";
	
	public abstract String getString(String key);
	public abstract void putValue(String key, Object value);
	public abstract Object getValue(String key);
}
