/*
 * Group detail screen built on YuqunBaseActivity. It supplies the layout and shows or hides head,
 * name and signature editing by the user's role. It sets up the member panel by the group's sub
 * type and opens the group chat. Deleting members, adding members and exiting do nothing here,
 * while querying a member opens that member's profile.
 */
package com.cytanix.app.facerich;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunBaseActivity;
import com.cytanix.app.yuqun.YuqunDetailBinder;
import com.cytanix.app.yuqun.YuqunMemberPanel;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Record;

/**
 * 鱼塘群组
 */
public class FacepoolChatDetailActivity extends YuqunBaseActivity {
    
    @Override
    protected View setMainView() {
        return View.inflate(this, R.layout.yuqun_activity_info_work, null);
    }
    
    @Override
    protected void showGroup(YuqunDetailBinder groupDetailBinder, Record record) {
        // Role 0 hides head image, name and signature, and roles 1 and 2 show all three. Any other
        // role leaves the binder as it was.
        switch (myRole) {
        case 0:
            groupDetailBinder.setHeadImage(false);
            groupDetailBinder.setNameView(false);
            groupDetailBinder.setSignView(false);
            break;
        case 1:
            groupDetailBinder.setHeadImage(true);
            groupDetailBinder.setNameView(true);
            groupDetailBinder.setSignView(true);
            break;
        case 2:
            groupDetailBinder.setHeadImage(true);
            groupDetailBinder.setNameView(true);
            groupDetailBinder.setSignView(true);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void showMember(YuqunMemberPanel memberPanel) {
        // Both branches show the member grid the same way and make the user's own name editable.
        // Sub type 2 also gets the admin view.
        if (QuanGroupDao.getGroupSubType((Context) application, groupCode) == 2) {
            memberPanel.updateMemberGrid(false, false, 0);
            memberPanel.updateAdminView();
            memberPanel.updateMyName(true);
        } else {
            memberPanel.updateMemberGrid(false, false, 0);
            memberPanel.updateMyName(true);
        }
        
    }
    
    @Override
    protected int setSession() {
        // Session 10 is the same value FacepoolPushOperation stamps on the messages it stores.
        return 10;
    }
    
    @Override
    protected void deleteMember(long code) {
    }
    
    @Override
    protected void addMember(long[] code) {
    }
    
    @Override
    protected void queryMember(long code) {
        YuyouNavigator.startYuyouDetail(this, code);
    }
    
    @Override
    protected void go2Chat() {
        ChatParams chatParams = new ChatParams();
        chatParams.lSenderCode = application.getAccountCode();
        chatParams.lGroup = groupCode;
        // The chat title is the group name read from the local group store.
        chatParams.strTile = QuanGroupDao.getGroupName(application, groupCode);
        chatParams.sSession = (short) session;
        
        Intent intent = new Intent();
        intent.putExtra("ChatParams", chatParams);
        intent.setClass(this, FacepoolChatActivity.class);
        startActivity(intent);
        // Finishing this screen means pressing back in the chat does not return to the detail
        // page.
        finish();
        
    }
    
    @Override
    protected void go2Exit() {
    }
    
}
