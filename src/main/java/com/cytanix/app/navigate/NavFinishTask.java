/*
 * Delayed exit posted by NavPageChangeListener one second after a swipe past the last page. It
 * checks the current page again when it runs, so if the user has paged back within that second it
 * does nothing. Otherwise it exits the same way NavEnterClickListener does.
 */
package com.cytanix.app.navigate;

import android.content.Intent;

import com.cytanix.app.MainBaseActivity;

final class NavFinishTask implements Runnable{

			final NavPageChangeListener pageListener;

			NavFinishTask(NavPageChangeListener pageListener) {
				super();
				this.pageListener = pageListener;
			}
			@Override
			public final void run() {
				if (pageListener.activity.viewPager.getCurrentItem() == pageListener.activity.imageResources.length - 1) {
					if(!pageListener.activity.fromFlag){
						//跳转到主界面
						Intent intent=new Intent(pageListener.activity,MainBaseActivity.class);
						intent.putExtra("nav", true);
						pageListener.activity.startActivity(intent);
					}
					pageListener.activity.finish();
				}
			}
		}
