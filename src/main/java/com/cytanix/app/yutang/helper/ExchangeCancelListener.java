package com.cytanix.app.yutang.helper;

/**
 * 点击取消按钮时的监听
 */
public interface ExchangeCancelListener {
}
