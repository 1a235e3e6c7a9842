/*
 * Multi-select friend search whose confirm puts the chosen friends into a category through
 * AddCategoryTask. The search is the account's action query plus one fixed clause. The confirm
 * stores the selection for the task to read, and the adding flag blocks further confirms until the
 * task's onResult clears it.
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendMultiFragment;

import java.util.ArrayList;

public final class AddCategoryFriendFragment extends SearchFriendMultiFragment {
		
		final YuyouAddCategoryActivity categoryActivity;
		boolean adding;
		ArrayList<Long> selectedCodes;
		
		
		public AddCategoryFriendFragment() {
			// This form leaves categoryActivity null, but AddCategoryTask reads its crowCode.
			this.categoryActivity = null;
		}

		AddCategoryFriendFragment(YuyouAddCategoryActivity activity) {
			this.categoryActivity = activity;
		}
		
		@Override
		protected String getKeyword() {
			StringBuilder builder = new StringBuilder();
			builder.append(StringHelper.buildActionQuery(activity.application.getAccountCode()));
			builder.append(" and sCategory_6=0");
			return builder.toString();
		}


		@Override
		protected void onConfirm(ArrayList<Long> selectedCodes) {
			// A repeated confirm while a request runs is ignored.
			if(adding) {
				return;
			}
			adding = true;
			// An empty selection resets the flag, so the user can confirm again.
			if(selectedCodes.size() == 0) {
				toast("请选择需要添加到分组的好友");
				adding = false;
				return;
			}
			this.selectedCodes = selectedCodes;
			startNet(2, new AddCategoryTask(this));
		}
	}
