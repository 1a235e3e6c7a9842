package com.cytanix.app.yutang.helper;

/**
 * 取消的Tag
 *
 */
public interface ResultTag {
}
