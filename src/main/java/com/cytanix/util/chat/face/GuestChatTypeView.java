/*
 * Guest variant of the chat input type board. After the base onCreate it swaps in the guest type
 * names, and initData turns the guest icon name array into drawable resource ids.
 */
package com.cytanix.util.chat.face;

import android.content.Context;

import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.ArrayRes;
import com.cytanix.util.chat.ChatInputCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客聊天输入类型板
 */
public final class GuestChatTypeView extends ChatTypeView {

    private final String tag = "GuestChatTypeView";

    public GuestChatTypeView(Context context, ChatInputCallback callback, int entityCode) {
        super(context, callback, entityCode);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set after super.onCreate() so it replaces the names onCreate left there.
        typeNames = chatTypeLayout.getResources().getStringArray(ArrayRes.guestChatTypeNames);
    }

    @Override
    public final List initData() {
        String[] ta = chatTypeLayout.getResources().getStringArray(ArrayRes.guestChatTypeIcons);
        final int counts = ta.length;

        List result = new ArrayList<Integer>();
        for (int i = 0; i < counts; i++) {
            // Each name is resolved as a drawable by name, so the result keeps the icon array's
            // order and length.
            result.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", ta[i]));
        }
        return result;
    }

}
