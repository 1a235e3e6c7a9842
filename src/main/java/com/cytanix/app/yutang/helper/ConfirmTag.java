package com.cytanix.app.yutang.helper;

/**
 * 确定的Tag
 *
 */
public interface ConfirmTag {
}
