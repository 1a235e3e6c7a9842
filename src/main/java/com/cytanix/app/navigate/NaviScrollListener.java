package com.cytanix.app.navigate;

import com.cytanix.common.views.VerticalScrollView;

import java.util.Timer;

final class NaviScrollListener implements VerticalScrollView.OnScrollListener{
			final NaviActivity activity;
			private Timer timer;
			NaviScrollListener(NaviActivity activity) {
				super();
				this.activity = activity;
			}
			
			@Override
			public final void onTop() {}
			
			@Override
			public final void onScroll() {}
			
			@Override
			public final void onBottom() {
				// In login mode, reaching the bottom does nothing.
				if (!activity.loginMode) {
					// The pre-increment moves to the next page. A new bottom event replaces any
					// pending 2 s timer.
					activity.fillColumns(++activity.pageIndex, 50);
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					timer.schedule(new NaviLoginTimerTask(this), 2000);
				}
			}
		}
