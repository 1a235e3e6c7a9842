/*
 * Opens a detail screen for the clicked record's endCode. BitFields.getBits58 value 0 starts the
 * yuyou detail and value 2 starts the yuzhang detail. Records with endCode 0, records with level
 * 68 and mode 21, and any other value do nothing.
 */
package com.cytanix.app.yulong;

import android.app.Activity;
import android.view.View;

import com.cytanix.common.entity.BitFields;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.widget.utils.BaseActivity;

final class YulongZhichuItemClickListener implements View.OnClickListener
{
	final YulongZhichuAdapter adapter;
	final Record item;
	
	YulongZhichuItemClickListener(YulongZhichuAdapter adapter, Record item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		if (item.endCode != 0)
		{
			// 官方应该不能进入
			if (!((item.level == 68 && item.mode == 21)))
			{
				switch (BitFields.getBits58(item.endCode))
				{
				case 0:
				{
					// The adapter's context must be a BaseActivity here, or the cast throws; case
					// 2 only needs an Activity.
					YuyouNavigator.startYuyouDetail((BaseActivity) adapter.context, item.endCode);
					break;
				}
				
				case 2:
				{
					YuyouNavigator.startYuzhangDetail((Activity) adapter.context, item.endCode, false);
					break;
				}

				default:
					break;
				}
			}
		}
	}
}
