/*
 * Groups a ChatParams and a list of string-keyed maps for one chat target with the
 * YuquanImageActivity it belongs to.
 */
package com.cytanix.app.yuquan.image;

import com.cytanix.util.chat.params.ChatParams;

import java.util.List;
import java.util.Map;

/**
 * 聊天对象信息
 */
public final class ChatInfo {
    final YuquanImageActivity activity;

    ChatParams params;
    List<Map<String, String>> entries;

    /**
     * The raw List is stored as entries without a check, so each element has to be a Map of String
     * to String.
     */
    ChatInfo(YuquanImageActivity yuquanImageActivity, ChatParams params, List datas) {
        this.activity = yuquanImageActivity;
        this.params = params;
        this.entries = datas;
    }
}
