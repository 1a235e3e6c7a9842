package com.cytanix.app.yuyou.select;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
		
		final InviteFriendFragment owner;
		
		DismissClickListener(InviteFriendFragment owner) {
			this.owner = owner;
		}

		/**
		 * Dismisses the owner's confirm dialog first, then starts the invite.
		 */
		@Override
		public void onClick(View v) {
			owner.confirmDialog.dismiss();
			owner.startInvite();
		}
		
	}
