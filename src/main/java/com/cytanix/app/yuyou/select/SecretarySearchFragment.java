/*
 * Friend search for choosing a secretary. The search excludes the signed-in account and every code
 * in YuyouAddSecretaryActivity.infoCodes. Tapping a row stores its code in secretaryCode and asks
 * for confirmation in a reused PromptDialog. The dialog's ConfirmClickListener then starts
 * SetSecretaryTask, which reads secretaryCode back.
 */
package com.cytanix.app.yuyou.select;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class SecretarySearchFragment extends SearchFriendFragment {
	
		final YuyouAddSecretaryActivity secretaryActivity;
		long secretaryCode;
		PromptDialog dialog;
		
		SecretarySearchFragment(YuyouAddSecretaryActivity activity) {
			this.secretaryActivity = activity;
		}
		
		// lets the confirm listener start the request
		static void startSetSecretary(SecretarySearchFragment fragment) {
			fragment.startNet(2, new SetSecretaryTask(fragment));
		}
		
		private void showConfirm() {
			String name = FriendDataHelper.getPlayerDisplayName(activity.application, secretaryCode);
			// A friend without a display name gets a generic label.
			if(StringHelper.isBlank(name))
				name = "该好友";
			dialog.setScaledContentText("确定要设置"+name+"为小秘书吗？");
		}
		
		@Override
		protected String getKeyword() {
			StringBuffer buffer = new StringBuffer();
			buffer.append(StringHelper.buildExcludeQuery(activity.application.getAccountCode()));
			// One inequality is added per listed code. With codes 5 and 9 the query ends " and
			// lCode!=5 and lCode!=9".
			for(int i = 0; i < YuyouAddSecretaryActivity.infoCodes.length; i++) {
				buffer.append(" and lCode").append("!=").append(YuyouAddSecretaryActivity.infoCodes[i]);
			}
			return buffer.toString();
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			secretaryCode = getItemIdAt(position);
			// The first click builds the dialog and attaches the listener. Later clicks refresh
			// the text for the new code and show the dialog only if it is not already showing.
			if(dialog == null) {
				dialog = new PromptDialog(activity, 1);
				showConfirm();
				dialog.setConfirmListener(new ConfirmClickListener(this));
			} else if(!dialog.isShowing()) {
				showConfirm();
				dialog.show();
			}
		}
	}
