/*
 * Scroll listener for the second activity's list that acts each time scrolling settles. It shows a
 * hint bar when the first visible row has moved down and hides it back at the top. It starts a
 * background page load when the last row is visible and the adapter has not reached the bottom.
 * lastFirstPosition keeps the first visible row from the previous state change, so direction is
 * judged against where the list stood then.
 */
package com.cytanix.app.yuchao;

import android.view.View;
import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener
{
    final YuChaoSecondActivity activity;

    ScrollListener(YuChaoSecondActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int lastVisiblePosition = view.getLastVisiblePosition();
            // maxIndex is -1 for an empty list, and the hint bar is handled only once there are at
            // least six rows (maxIndex 5 or more).
            int maxIndex = view.getCount() - 1;

            //首条变化
            if (maxIndex >= 5)
            {
                // Example: settling with row 7 first after a baseline of 3 shows the bar. The
                // push-in animation plays only if the bar was hidden, so repeated downward scrolls
                // don't replay it.
                if (firstVisiblePosition > activity.lastFirstPosition)
                {
                    if (activity.hintLayout.getVisibility() == View.GONE)
                    {
                        activity.hintLayout.startAnimation(activity.pushInAnimation);
                    }

                    activity.hintLayout.setVisibility(View.VISIBLE);
                }
                else if (firstVisiblePosition == 0)
                {
                    if (activity.hintLayout.getVisibility() == View.VISIBLE)
                    {
                        activity.hintLayout.startAnimation(activity.pushOutAnimation);
                    }

                    activity.hintLayout.setVisibility(View.GONE);
                }
            }

            // Recorded after the checks, so the next settle compares against this position.
            activity.lastFirstPosition = firstVisiblePosition;

            //末条变化,加载下页
            if (lastVisiblePosition == maxIndex)
            {
                // The footer is added only once, but every settle on the last row starts a new
                // LoadMoreThread while the bottom is not reached.
                if (!activity.adapter.isBottomReached())
                {
                    if (activity.listView.getFooterViewsCount() == 0)
                    {
                        activity.listView.addFooterView(activity.footerView);
                    }

                    LoadMoreThread loadMoreThread = new LoadMoreThread(this);
                    loadMoreThread.start();
                }
            }
        }
        else
        {
            // While touching or flinging, the baseline follows the list, so the idle check
            // measures only the movement since the last state change.
            activity.lastFirstPosition = view.getFirstVisiblePosition();
        }
    }
}
