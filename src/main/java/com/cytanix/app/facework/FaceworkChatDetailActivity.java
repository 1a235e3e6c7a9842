/*
 * Fills in the work-mode group detail screen (session 3) through the hooks YuqunBaseActivity
 * calls: adding, deleting and viewing members, opening the chat and exiting. Delete rules depend
 * on myRole, the member's ext role, the group creator and the admin list. showGroup sets the
 * header flags and bottom button from myRole and the record's level, and showMember sets the
 * member grid from the group sub-type. Opening the chat replaces this screen with
 * FaceChatsActivity.
 */
package com.cytanix.app.facework;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunBaseActivity;
import com.cytanix.app.yuqun.YuqunDetailBinder;
import com.cytanix.app.yuqun.YuqunMemberPanel;
import com.cytanix.app.yuqun.add.YuqunAddMemberActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.widget.utils.PromptDialog;

public class FaceworkChatDetailActivity extends YuqunBaseActivity {

    ChatParams chatParams;
    private PromptDialog dialog;
   
    @Override
    protected void addMember(long[] lCodes) {
        // Opens the add-member screen with this group's code and the codes passed in.
        Intent intent = new Intent(this,YuqunAddMemberActivity.class);
        intent.putExtra("code", groupCode);
        intent.putExtra("info", lCodes);
        startActivity(intent);
    }
    
    @Override
    protected void deleteMember(long lCode) {
        // Checks run in order: self, then myRole 2, then creator, then admins. With myRole 2, only
        // members whose ext role is 0 can be removed. Other roles also cannot remove the creator
        // or an admin, so an ordinary member with ext role 0 passes every check.
        if (lCode == application.getMyCode()) {
            toast("不能删除自己");
        } else if (myRole == 2) {
            int role = QuanGroupDao.getMemberExtRole(application, groupCode, lCode);
            if (role == 0) {
                updateRoomDelete(lCode);
            } else {
                toast("不能删除职员");
            }
        } else if (lCode == QuanGroupDao.getGroupCreator((Context) application, groupCode)) {
            toast("不能删除群主");
        } else {
            if (QuanGroupDao.getAdminMemberCodes(application, groupCode).contains(lCode)) {
                toast("不能删除其他管理员");
            } else {
                int role = QuanGroupDao.getMemberExtRole(application, groupCode, lCode);
                if (role == 0) {
                    updateRoomDelete(lCode);
                } else {
                    toast("不能删除职员");
                }
            }
        }
    }
    /**
     * 跳转到聊天界面
     */
    @Override
    protected void go2Chat() {
        // Builds ChatParams for this group with session 3. Calling finish afterwards means back
        // from the chat does not return to this screen.
        ChatParams params = new ChatParams();
        params.lSenderCode = application.getMyCode();
        params.lGroup = groupCode;
        params.strTile = QuanGroupDao.getGroupName(application,groupCode);
        params.sSession = (short)session;
        
        Intent intent = new Intent();
        intent.putExtra("ChatParams", params);
        intent.setClass(this, FaceChatsActivity.class);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void go2Exit() {
        // A new exit dialog is made only when none is showing, so repeated taps do not stack
        // dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = getGroupExitDialog();
        }
    }
    
    
    @Override
    protected void queryMember(long lCode) {
        YuyouNavigator.startYuyouDetail(this, lCode);
    }
    
    @Override
    protected int setSession() {
        // This session value is the one go2Chat and showGroup copy into ChatParams.
        return 3;
    }

    @Override
    protected View setMainView() {
        return View.inflate(this, R.layout.yuqun_activity_info_work, null);
    }
    
    @Override
    protected void showGroup(final YuqunDetailBinder update, Record record) {
                
        // With isMessage set, the report row is shown, and ReportClickListener gets ChatParams for
        // this group.
        if (isMessage) {
            View report = findViewById(R.id.rlyt_yuxin_report);
            report.setVisibility(View.VISIBLE);
            chatParams = new ChatParams();
            chatParams.strTile = QuanGroupDao.getGroupName(application,groupCode);
            chatParams.lGroup = groupCode;
            chatParams.sSession = (short)session;
            report.setOnClickListener(new ReportClickListener(this));
        }

        // myRole 0 passes false for the head, name and signature views, while 1 and 2 pass true.
        // Level 0 adds the exit button only for roles 0 and 1, and level 6 shows the web row for
        // all three.
        short memberRole = Record.getLevel(record.level);
        switch (myRole) {
        case 0:
            update.setHeadImage(false);
            update.setNameView(false);
            update.setSignView(false);
            if (memberRole == 0) {
                update.setBottomButton("退出群组", true);
            } else if (memberRole == 6) {
                update.showWebRow();
            }
            break;
        case 1:
            update.setHeadImage(true);
            update.setNameView(true);
            update.setSignView(true);
            if (memberRole == 0) {
                update.setBottomButton("退出群组", true);
            } else if (memberRole == 6) {
                update.showWebRow();
            }
            break;
        case 2:
            update.setHeadImage(true);
            update.setNameView(true);
            update.setSignView(true);
            if (memberRole == 6) {
                update.showWebRow();
            }
            break;
        default:
            break;
        }
        
    }
    
    @Override
    protected void showMember(YuqunMemberPanel memberPanel) {
        // Sub-types 2 and 1 pass true for both grid flags, and only 2 adds the admin view; any
        // other sub-type passes false for both.
        int subType = QuanGroupDao.getGroupSubType((Context) application, groupCode);
        if (subType == 2) {
            memberPanel.updateMemberGrid(true, true, 0);
            memberPanel.updateAdminView();
            memberPanel.updateMyName(true);
        } else if (subType == 1) {
            memberPanel.updateMemberGrid(true, true, 0);
            memberPanel.updateMyName(true);
        } else {
            memberPanel.updateMemberGrid(false, false, 0);
            memberPanel.updateMyName(true);
        }
    }
    
}
