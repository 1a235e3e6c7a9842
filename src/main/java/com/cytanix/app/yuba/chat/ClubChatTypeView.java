/*
 * Chat input type panel for clubs that swaps in club-specific labels and icons: labels come from
 * one string array, and icons are resolved by drawable name from another.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.util.ArrayList;
import java.util.List;

public final class ClubChatTypeView extends ChatTypeView {

    private final String tag = "ClubChatTypeView";

    public ClubChatTypeView(Context context, ChatInputCallback callback, int lastWindowVisibleBottom) {
        super(context, callback, lastWindowVisibleBottom);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the club labels replace whatever typeNames the base setup
        // assigned.
        typeNames = chatTypeLayout.getResources().getStringArray(R.array.club_chat_type_menu_label);
    }

    @Override
    public List initData() {
        String[] chatType = chatTypeLayout.getResources().getStringArray(R.array.club_chat_type_menu);
        List array = new ArrayList();
        for (int i = 0; i < chatType.length; i++) {
            int data = ResourceUtils.getResIdByName(chatTypeLayout, "drawable", chatType[i]);
            array.add(data);
        }
        return array;
    }

}
