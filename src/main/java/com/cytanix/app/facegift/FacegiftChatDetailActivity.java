/*
 * Group detail screen for gift groups, built on the shared group detail activity. It uses mode 14,
 * never acts as manager or inviter, and shows profile views and buttons according to
 * groupInfo.flagA. The bottom button, and the submit button when isMessage is set, open a prompt
 * about a fish fee. The confirm listeners call startExitGroup or startChangeGroup, which run
 * ExitGroupTask or ChangeGroupTask through startNet. Without isMessage, the submit button opens
 * this group's chat and closes the screen.
 */
package com.cytanix.app.facegift;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuqun.YuqunDetailInfoActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.PromptDialog;

public class FacegiftChatDetailActivity extends YuqunDetailInfoActivity {
	
	/** startNet 为父类受保护方法，供确认监听器调用 */
	static void startChangeGroup(FacegiftChatDetailActivity activity) {
		activity.startNet(2, new ChangeGroupTask(activity));
	}
	
	static void startExitGroup(FacegiftChatDetailActivity activity) {
		activity.startNet(2, new ExitGroupTask(activity));
	}
	
	@Override
	protected final int getGroupMode() {
		return 14;
	}

	@Override
	protected final void queryGroupInfo() {
		super.queryGroupInfo();
		// The button setup runs each time group info is queried, after the parent's query.
		setupJuanyuButton();
	}
	
	@Override
	protected final void refreshMemberView() {
		super.refreshMemberView();
		// flagA 0 hides the head, name and sign views and 1 shows them; both offer exit and, with
		// isMessage, change group. 2 shows the views but adds neither button, and other values
		// change nothing here.
		switch (groupInfo.flagA) {
		case 0:
			setHeadView(false);
			setNameView(false);
			setSignView(false);
			setBottomButton("退出群组", true);
			if(isMessage){
				setupMessageText();
				setSubmitButton("换群", true);
			}
			break;
		case 1:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			setBottomButton("退出群组", true);
			if(isMessage){
				setupMessageText();
				setSubmitButton("换群", true);
			}
			break;
		case 2:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			if(isMessage){
				setupMessageText();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected final boolean isManager() {
		return false;
	}
	
	@Override
	protected final boolean canInvite() {
		return false;
	}
	
	@Override
	protected final void showMemberGrid() {
	    super.showMemberGrid();
	    setMyNameView(true);
	}
	
	@Override
	protected final void onBottomClick(View v) {
        // The dialog is built once, with the fee read from FishDataAccess at that point, and then
        // reused; later taps show it only if it is not already showing.
        if (exitGroupDialog == null) {
        	exitGroupDialog = new PromptDialog(this, 1);
        	int requireLifeCoding = FishDataAccess.getFishNameTotalByName(application,"叛徒鱼");
        	exitGroupDialog.setScaledContentText("退群需要支付一条"+requireLifeCoding+"克的“叛徒鱼”，确定要退群吗？");
            exitGroupDialog.setConfirmListener(new ExitGroupClickListener(this));
        } else if (!exitGroupDialog.isShowing()) {
        	exitGroupDialog.show();
        }
    }

	@Override
	protected final void onSubmit() {
		if(isMessage){
	    	if (changeGroupDialog == null) {
	    		changeGroupDialog = new PromptDialog(this, 1);
	    		int requireLifeCoding = FishDataAccess.getFishNameTotalByName(application,"叛徒鱼");
	    		changeGroupDialog.setScaledContentText("换群需要支付一条"+requireLifeCoding+"克的“叛徒鱼”，确定要换群吗？");
	    		changeGroupDialog.setConfirmListener(new ChangeGroupClickListener(this));
	    	} else if (!changeGroupDialog.isShowing()) {
	    		changeGroupDialog.show();
	    	}
		}else{
			// The chat is opened for this account, group and mode, and groupInfo.name must be
			// non-null. SINGLE_TOP reuses a chat instance already on top of the stack.
			ChatParams param = new ChatParams();
			param.lSenderCode = application.getAccountCode();
			param.lGroup = groupCode;
			param.strTile = groupInfo.name.toString();
			param.sSession = (short) mode;
			
			Intent intent = new Intent();
			intent.putExtra("ChatParams", param);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if(isMessageRemindOnly())
				intent.setClass(FacegiftChatDetailActivity.this, LoadingChatMsgActivity.class);
			else
				intent.setClass(FacegiftChatDetailActivity.this, FacegiftChatActivity.class);
			startActivity(intent);
			this.finish();
		}
	}
	
	/**
	 * Both dialogs are package-visible so the click listeners can dismiss them, and each stays
	 * null until first built.
	 */
	PromptDialog changeGroupDialog;
	
	PromptDialog exitGroupDialog;
}
