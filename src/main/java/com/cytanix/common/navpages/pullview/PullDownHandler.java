/*
 * Applies pull-to-refresh state to a BasePullDownView on the thread whose looper created the
 * handler, so timer tasks post codes here instead of touching views. The view is held weakly, and
 * messages are dropped once it has been collected. Codes 1 and 6 reset the header, 2 shows refresh
 * progress, 3 ends a refresh, 4 sets the header height to scrollOffset and 5 ends a load-more.
 */
package com.cytanix.common.navpages.pullview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Date;

final class PullDownHandler extends Handler {
	
	private final WeakReference<BasePullDownView> pullViewRef;

	public PullDownHandler(BasePullDownView pullView) {
		pullViewRef = new WeakReference<BasePullDownView>(pullView);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (pullViewRef.get() == null) {
			return;
		}
		switch (msg.what) {
		case 1: // 初始化完成
			pullViewRef.get().headerParams.height = 0;
			pullViewRef.get().refreshProgress.setVisibility(View.GONE);
			pullViewRef.get().pullHintText.setText("下拉可以刷新");
			pullViewRef.get().updateTimeText.setVisibility(View.VISIBLE);
			pullViewRef.get().updateTimeText.setText("更新于："
					+ BasePullDownView.dateFormat
							.format(new Date(System.currentTimeMillis())));
			pullViewRef.get().arrowView.setVisibility(View.VISIBLE);
			pullViewRef.get().resetHeaderState();
			break;
		case 2: // 显示刷新进度
			pullViewRef.get().arrowView.clearAnimation();
			pullViewRef.get().arrowView.setVisibility(View.INVISIBLE);
			pullViewRef.get().refreshProgress.setVisibility(View.VISIBLE);
			PullDownCallback listener = pullViewRef.get().pullListener;
			break;
		case 3: // 刷新完成
			// Clearing holding lets the next ScrollHoldTask that reaches the hold height send code
			// 2 again.
			pullViewRef.get().holding = false;
			pullViewRef.get().setPullState(0);
			pullViewRef.get().arrowView.setVisibility(View.VISIBLE);
			pullViewRef.get().refreshProgress.setVisibility(View.GONE);
			pullViewRef.get().updateTimeText.setText("更新于："
					+ BasePullDownView.dateFormat
							.format(new Date(System.currentTimeMillis())));
			pullViewRef.get().setHeaderHeight(0);
			pullViewRef.get().resetHeaderState();
			break;
		case 4: // 按当前偏移更新头部
			// Both timer tasks send this after every step of 10, so the header follows
			// scrollOffset step by step.
			pullViewRef.get().setHeaderHeight(pullViewRef.get().scrollOffset);
			break;
		case 5: // 加载更多完成
			pullViewRef.get().loadingMore = false;
			pullViewRef.get().loadMoreText.setText("更多");
			pullViewRef.get().loadMoreProgress.setVisibility(View.GONE);
			break;
		case 6: // 重置
			pullViewRef.get().headerParams.height = 0;
			pullViewRef.get().refreshProgress.setVisibility(View.GONE);
			pullViewRef.get().pullHintText.setText("下拉可以刷新");
			pullViewRef.get().updateTimeText.setVisibility(View.VISIBLE);
			pullViewRef.get().arrowView.setVisibility(View.VISIBLE);
			// Unlike code 1, this also hides the content view, removes list dividers and leaves
			// the update-time text unchanged.
			pullViewRef.get().contentView.setVisibility(View.INVISIBLE);
			pullViewRef.get().listView.setDividerHeight(0);
			pullViewRef.get().resetHeaderState();
			break;
		}
	}
}
