/*
 * Tap handler for the guide's last image. Unless the guide was opened with the "flag" extra, it
 * opens MainBaseActivity with "nav" set to true; in every case it finishes the guide.
 */
package com.cytanix.app.navigate;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.MainBaseActivity;

final class NavEnterClickListener implements View.OnClickListener{
		final NavActivity activity;

		NavEnterClickListener(NavActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		public final void onClick(View view) {
			if(!activity.fromFlag){
				//跳转到主界面
				Intent intent=new Intent(activity,MainBaseActivity.class);
				intent.putExtra("nav", true);
				activity.startActivity(intent);
			}
			activity.finish();
		}
	}
