/*
 * Row tap handler that clears the row's new marker in three places: the badge view, the stored row
 * in the content provider and the adapter's item. It then opens the second activity for the entity
 * with its displayed name and expects a result under request code 1703.
 */
package com.cytanix.app.yuchao.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuchao.YuChaoSecondActivity;
import com.cytanix.app.yuchao.model.YuChaoItem;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.EasyMap;
import com.cytanix.util.provider.tables.YuChaoTable;

final class ItemClickListener implements View.OnClickListener
{
	final YuChaoAdapter adapter;
	final ViewHolder holder;
	final YuChaoItem item;
	final int position;

	ItemClickListener(YuChaoAdapter adapter, ViewHolder holder, YuChaoItem item, int position)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// Taps that report the avatar's id are left to the avatar's own callback.
		if (v.getId() != R.id.iv_usericon)
		{
			holder.newBadge.setVisibility(View.GONE);
			// 更新通告状态
			Context context = adapter.context;
			long entityCode = item.entityCode;
			ContentValues values = new ContentValues();
			values.put("updateFlag", 0);
			try
			{
				Uri uri3 = YuChaoTable.YuChaoList.CONTENT_URI;
				// Provider failures are swallowed, so the in-memory flag is still cleared and the
				// screen still opens.
				context.getContentResolver().update(uri3, values, "lentityCode=" + entityCode, null);
			}
			catch (Exception e)
			{
				String key = "Exception:" + e;
			}
			// The item is read again at the position captured when the row was bound, while the
			// intent below uses the entity of the item captured at that time.
			AbstractEasyMap map = adapter.getData().getItems().get(position);
			YuChaoItem item = (YuChaoItem) map.getValue(adapter.tagKey);
			item.newFlag = 0;
			EasyMap m = new EasyMap();
			m.putValue(adapter.tagKey, item);
			// The row is replaced with a fresh map holding the same item, and the change goes
			// through setItem so the adapter records it.
			adapter.setItem(position, m);
			Intent intent = new Intent(adapter.context, YuChaoSecondActivity.class);
			intent.putExtra("entityName", holder.nameText.getText().toString());
			intent.putExtra("entityCode", this.item.entityCode);
			((Activity) adapter.context).startActivityForResult(intent, 1703);
		}
	}
}
