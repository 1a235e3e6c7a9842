/*
 * A coin-sending face panel with a single tab whose page holds one face item. buildTabs creates
 * the tab button and registers it along with its type and the items from getItems. It then sizes
 * the tab bar to the button count and passes index 0 to setupTabs.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.chattype.PersonChatParams;
import com.cytanix.util.chat.face.FaceItem;

import java.util.ArrayList;
import java.util.List;

public final class MixFishFaceView extends BaseSendCoinView {
	
	public MixFishFaceView(Context context, PersonChatParams params) {
		super(context, params);
	}
	
	@Override
	public final List getItems() {
		List items = new ArrayList();

		int faceType = 1;
		String path = "fish/other/68_20.png";
		FaceItem faceItem = new FaceItem();
		faceItem.context = chatTypeLayout;
		faceItem.resourceName = "68_20.png";
		faceItem.path = path;
		faceItem.resourceKind = faceType;
		faceItem.text = "个性鱼";
		faceItem.flashType = 68;
		faceItem.flashSub = 20;
		items.add(faceItem);
		
		return items;
	}

	@Override
	protected final void buildTabs() {
		int tabType = 2;
		Button button = new Button(chatTypeLayout);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		button.setText("杂鱼");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		button.setTextColor(chatTypeLayout.getResources().getColor(R.color.white));
		button.setLayoutParams(params);
		// tabButtons, tabTypes and pageItems each gain one entry, so index 0 lines up across all
		// three.
		tabButtons.add(button);
		tabBar.addView(button);
		tabTypes.add(tabType);
		pageItems.add(getItems());
		tabBar.setWeightSum(tabButtons.size());
		setupTabs(0);
		
		// pageSize and numColumns are set only after setupTabs(0) has run.
		pageSize = 10;
		numColumns = 5;
	}
	
}
