package com.cytanix.app.yutang.helper;

/**
 * 鱼结果对话框的回调标记接口
 */
public interface FishResultListener {
}
