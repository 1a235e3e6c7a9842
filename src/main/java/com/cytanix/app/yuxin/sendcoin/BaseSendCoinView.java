/*
 * Sets the look of a PersonChatFaceView panel used for sending coins: one tab background drawable,
 * the tab and default text colors, a selected/normal page background pair, and the panel and view
 * pager size ratios. onViewCreated also clears the created view's background. Every override is
 * final, so subclasses such as MixFishFaceView keep this styling.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.content.Context;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.chattype.PersonChatFaceView;
import com.cytanix.app.yuxin.chattype.PersonChatParams;

public class BaseSendCoinView extends PersonChatFaceView {

	private final String viewTag = "SendCoinFaceView";

	public BaseSendCoinView(Context context, PersonChatParams params) {
		super(context, params);
	}

	@Override
	protected final int getTabBackgroundRes(boolean checked) {
		return R.drawable.yuxin_songyu_dlg_labelpress_bg;
	}

	@Override
	protected final void onViewCreated(View view) {
		view.setBackgroundDrawable(null);
	}

	@Override
	protected final int getTabTextColor(boolean checked) {
		// The checked flag only chooses between these two opaque ARGB colors; the tab background
		// above ignores it.
		return checked ? 0xff1fa4ff : 0xff484848;
	}

	@Override
	protected final int[] getPageBackgrounds() {
		return new int[] { R.drawable.send_coin_page_select, R.drawable.send_coin_page_nor };
	}

	@Override
	protected final int getDefaultTextColor() {
		return 0xffa5a8ac;
	}

	@Override
	protected final float getPanelHeightRatio() {
		return 0.35f;
	}
	
	@Override
	protected final float getViewPagerRatio() {
		return 0.8125f;
	}
	
}
