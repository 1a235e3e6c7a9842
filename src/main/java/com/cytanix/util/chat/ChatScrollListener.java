/*
 * Tracks scrolling of the chat list so the activity's auto-scroll flag, new-message button and
 * caches match what is on screen. While the list moves, onScroll decides only whether new messages
 * should pull the view to the bottom. When scrolling stops, the visible rows' _id values bound the
 * caches to keep, and off-screen work is recycled. Reaching the top starts LoadMoreThread behind a
 * loading header, and the adapter is asked to load history.
 */
package com.cytanix.util.chat;

import android.view.View;
import android.widget.AbsListView;

import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.animation.ViewImageManager;

final class ChatScrollListener implements AbsListView.OnScrollListener {
	
	final ChatActivity activity;
	
	ChatScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
		String traceInfo = "onScroll, firstVisibleItem:" + firstVisibleItem //
				+ ", visibleItemCount:" + visibleItemCount //
				+ ", totalItemCount:" + totalItemCount;

		if (activity.chatAdapter == null) {
			return;
		}
		// 列表没有滑到底部的时候，不要自动滚动
		if (firstVisibleItem + visibleItemCount < totalItemCount && totalItemCount > 0
				&& !activity.initialLoading) {
			activity.autoScroll = false;
		} else {
			activity.autoScroll = true;
		}
		
		String traceInfo2 = "onScroll, autoScrolOnRecvNewMsg:" + activity.autoScroll;
		
		activity.initNewMessageButton();
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			String traceInfo = "onScrollStateChanged, scrollState:" + scrollState;
			
			// Stored before the early return, so the activity knows the current state even when
			// the adapter is missing or paused.
			activity.scrollState = scrollState;
			if (activity.chatAdapter == null || activity.chatAdapter.isPaused()) {
				return;
			}
			
			int firstVisiblePosition = view.getFirstVisiblePosition();
			int lastVisiblePosition = view.getLastVisiblePosition();
			view.getCount();
			boolean isValid = true;
			// An empty or inverted range leaves both ids at -1, and those values then reach the
			// cache cleanup.
			if (isValid && lastVisiblePosition >= 0 && firstVisiblePosition >= 0
					&& lastVisiblePosition >= firstVisiblePosition) {
				isValid = true;
			} else {
				isValid = false;
			}
			
			int firstvisibleId = -1;
			int lastvisibleId = -1;
			if (isValid) {
				// List positions also count header views, so the last one can pass the adapter's
				// last index; it is clamped to count - 1.
				if (lastVisiblePosition > activity.chatAdapter.getCount()-1) {
					lastVisiblePosition = activity.chatAdapter.getCount()-1;
				}
				
				if (firstVisiblePosition >= 0 && firstVisiblePosition < activity.chatAdapter.getCount()) {
					// _id must be numeric; a parse failure reaches the outer catch and skips the
					// rest of this event.
					firstvisibleId = Integer.parseInt(activity.chatAdapter.getItemValue(
							firstVisiblePosition, "_id"));
				}
				
				if (lastVisiblePosition >= 0 && lastVisiblePosition < activity.chatAdapter.getCount()) {
					lastvisibleId = Integer.parseInt(activity.chatAdapter.getItemValue(
							lastVisiblePosition, "_id"));
				}
			}
			
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 滑动结束，清理可见范围以外的缓存
				SpannableCache.getInstance(activity.hashCode()).clearOutOfRange(firstvisibleId, lastvisibleId);
				ViewImageManager.getInstance(activity.hashCode()).clearUnvisibleItems(firstvisibleId, lastvisibleId);
				
				// Receives the clamped position range, not the _id values.
				activity.runInRecyclePool(firstVisiblePosition, lastVisiblePosition);
				
				if (firstVisiblePosition == 0 && !activity.chatAdapter.isEndReached()) {
					// 滚动到当前ChatRecord的顶端，要加载之前的messages(more)
					if (activity.listView.getHeaderViewsCount() == 0) {
						try {
							activity.listView.addHeaderView(activity.loadingHeader);
							activity.loadingHeader.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							// A failure while adding the header is swallowed, so loading still
							// starts below.
							String traceInfo2 = "Exception:" + e;
						}
					} else {
						activity.loadingHeader.setVisibility(View.VISIBLE);
					}
					
					new LoadMoreThread(this).start();
				}
				
				// The first idle after the screen opens leaves the keyboard and panel alone. Each
				// later idle hides the soft input and, if the bottom panel is showing, closes it
				// by clicking the more button.
				if (!activity.firstScrollHandled) {
					activity.firstScrollHandled = true;
				} else {
					activity.hideSoftInput();
					if (activity.bottomPanelLayout.getVisibility() != View.GONE) {
						activity.moreButton.performClick();
					}
				}
				
				// Runs on every idle, whatever the scroll position.
				activity.chatAdapter.loadHistoryAsync(activity.handler);
			}
		} catch (Exception e) {
			// Any exception is swallowed, so a failure ends handling for this one event only.
			String traceInfo3 = "Exception:" + e;
		}
	}
}
