/*
 * Detail screen for a supply group built on YuqunDetailInfoActivity. It reports group mode 9, sets
 * member and profile controls by the user's role, and on submit opens the group chat.
 */
package com.cytanix.app.facesale;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.yuqun.YuqunDetailInfoActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;

/**
 * 货源
 */
public class FacesaleChatDetailActivity extends YuqunDetailInfoActivity {
    
    @Override
    protected final int getGroupMode() {
        return 9;
    }
    
    @Override
    protected final void showMemberGrid() {
        super.showMemberGrid();
        setMyNameView(true);
        // When group data is missing, the role comes from the stored group sub type instead of
        // flagA. Role 2 adds the admin text.
        int role = isDataMissing() ? QuanGroupDao.getGroupSubType((Context) application, groupCode) : groupInfo.flagA;
        if (role == 2) {
            setupAdminText();
        }
    }
    
    @Override
    protected final void refreshMemberView() {
        super.refreshMemberView();
        // flagA 0 hides head, name and signature, and 1 shows them; both get an exit button. Value
        // 2 shows them and the web entry instead of the exit button.
        switch (groupInfo.flagA) {
        case 0:
            setHeadView(false);
            setNameView(false);
            setSignView(false);
            setBottomButton("退出群组", true);
            break;
        case 1:
            setHeadView(true);
            setNameView(true);
            setSignView(true);
            
            setBottomButton("退出群组", true);
            break;
        case 2:
            setHeadView(true);
            setNameView(true);
            setSignView(true);
            setupWebEntry();
            break;
        default:
            break;
        }
        if (isMessage) {
            setupMessageText();
        }
    }
    
    @Override
    protected final void onSubmit() {
        ChatParams chatParams = new ChatParams();
        chatParams.lSenderCode = application.getAccountCode();
        chatParams.lGroup = groupCode;
        // groupInfo.name must be non-null here, or toString throws.
        chatParams.strTile = groupInfo.name.toString();
        chatParams.sSession = (short) mode;
        
        Intent intent = new Intent();
        intent.putExtra("ChatParams", chatParams);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A remind-only group goes to LoadingChatMsgActivity, and any other group to
        // FacesaleActivity.
        if (isMessageRemindOnly()) {
            intent.setClass(this, LoadingChatMsgActivity.class);
        } else {
            intent.setClass(this, FacesaleActivity.class);
        }
        startActivity(intent);
        finish();
    }
    
    @Override
    protected final boolean isManager() {
        return false;
    }
}
