/*
 * Avatar tap handler for one row that opens the detail screen for that row's entity, passing false
 * as the flag; long presses do nothing. The adapter's context must be an Activity for the cast to
 * succeed.
 */
package com.cytanix.app.yuchao.adapter;

import android.app.Activity;
import android.view.View;

import com.cytanix.app.yuchao.model.YuChaoItem;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.MyImageView;

final class AvatarClickListener implements MyImageView.ICallBackClick
{
	final YuChaoAdapter adapter;
	final YuChaoItem item;

	AvatarClickListener(YuChaoAdapter adapter, YuChaoItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void click(View v)
	{
		YuyouNavigator.startYuzhangDetail((Activity) adapter.context, item.entityCode, false);
	}

	@Override
	public void onLongClick(View v)
	{
	}
}
