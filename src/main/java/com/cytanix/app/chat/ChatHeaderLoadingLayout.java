/*
 * A pull-to-refresh header that inflates its own chat header layout. It leaves every pull-state
 * hook and the last-updated label empty, so only the superclass reacts to state changes. Its one
 * real job is reporting a content height.
 */
package com.cytanix.app.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytanix.app.R;
import com.cytanix.app.widgets.pullrefresh.LoadingLayout;
import com.cytanix.app.widgets.pullrefresh.PullRefreshState;

public class ChatHeaderLoadingLayout extends LoadingLayout {

    private RelativeLayout headerContent;

    public ChatHeaderLoadingLayout(Context context) {
        super(context);

        bindViews(context);
    }

    public ChatHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        bindViews(context);
    }

    
    private void bindViews(Context context) {
        // Looked up after the superclass constructor has run. If the id is not found, the field
        // stays null and getContentHeight uses its fallback.
        headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
    }
    @Override
    protected View createHeaderView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_chat, null);
    }

    @Override
    protected void onPullStart() {
    }

    @Override
    protected void onReleaseToRefresh() {
    }

    @Override
    protected void onRefreshing() {
    }

    @Override
    protected void onReset() {
    }

    @Override
    protected void onStateChanged(PullRefreshState lastState, PullRefreshState curState) {
        super.onStateChanged(lastState, curState);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }
    
    @Override
    public int getContentHeight() {
    	if (headerContent != null) {
    		return headerContent.getHeight();
    	}
    	// Without the content view, 60 dp converted to pixels is returned, which is 120 at density
    	// 2.0. Once the view is found, its current height is returned, even if that is still 0
    	// before layout.
    	return (int) (60 * getResources().getDisplayMetrics().density);
    }
}
