/*
 * Loads up to five club notices for the holl page. request() syncs notices from the server. On
 * status 0 it reads the club's rows from the Notice content provider, highest code first, and
 * appends them to fragment.notices. onResult() then binds them into the view. On failure it shows
 * a toast and hides both notice layouts.
 */
package com.cytanix.app.yuba;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytanix.app.R;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.provider.tables.FishBarInfo.Notice;
import com.cytanix.util.struct.protocol.PageInfo;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class NoticeLoadTask implements NetCallback {
	
	final YubaHollFragment fragment;
	
	final View view;
	
	NoticeLoadTask(YubaHollFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public Object request() {
		ClubSync sync = new ClubSync(fragment.activity.application);
		int state = sync.syncNotices(fragment.activity.application.getClubCode());

		if(state == 0) {
			Context context = fragment.activity;
			long clubCode = fragment.activity.application.getClubCode();
			ArrayList<PageInfo> pages = fragment.notices;
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(
						Notice.CONTENT_URI, null, "lClubCode=" + clubCode, null, "lCode desc");
				if(cursor != null && cursor.moveToFirst()) {
					do{
						// at most five notices are kept
						if(pages.size() < 5) {
							PageInfo info = new PageInfo();
							info.code = cursor.getInt(cursor.getColumnIndex("lCode"));
							info.createCode = cursor.getLong(cursor.getColumnIndex("lCreateCode"));
							info.title = cursor.getString(cursor.getColumnIndex("strTitle"));
							info.content = cursor.getString(cursor.getColumnIndex("strContent"));
							info.name = cursor.getString(cursor.getColumnIndex("strName"));
							info.clubCode = cursor.getLong(cursor.getColumnIndex("lClubCode"));
							pages.add(info);
						} else {
							break;
						}
					}while (cursor.moveToNext());
				}
			} catch (Exception e) {
				String message = "Exception:" + e;
			}finally{
				// The cursor is closed even when reading a column throws.
				if (cursor != null && !cursor.isClosed()){
					cursor.close();
				}
			}
		}
		return state;
	}

	@Override
	public void onResult(int code, Object result) {
		if(code != 0 || result == null)
			return;
		if (result.hashCode() == 0) {
			YubaHollFragment.bindNotices(fragment, view);
		} else {
			if(result.hashCode() == 1810) {
				// 该鱼吧已关闭
				fragment.toast("该鱼吧已关闭");
			} else {
				// Any non-zero status other than 1810 gets this generic message before the layouts
				// are hidden.
				fragment.toast("获取公告数据失败");
			}
			((RelativeLayout)view.findViewById(R.id.rly2)).setVisibility(View.GONE);
			((RelativeLayout)view.findViewById(R.id.rly1)).setVisibility(View.GONE);
		}
	}
}
