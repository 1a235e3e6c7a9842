/*
 * Pull-to-refresh container whose refreshable view is a plain ListView built from the same
 * attributes. createRefreshableView keeps a reference to that list, which isReadyForPull then
 * checks to allow a pull only at the very top.
 */
package com.cytanix.app.fishbag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

public class CardPullView extends PullToRefreshBase<ListView> {
	
	private ListView listView;
	
	public CardPullView(Context context) {
		super(context);
	}

	public CardPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardPullView(Context context, Mode mode) {
		super(context, mode);
	}
	
	public CardPullView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
		listView = new ListView(context, attrs);
		return listView;
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final boolean isReadyForPull() {
		// An empty list has no child, so pulling is refused. Otherwise the first item must be at
		// position 0 with its top flush; a row scrolled up 5 pixels has top -5 and blocks the
		// pull.
		View firstVisibleChild = listView.getChildAt(0);
		if (firstVisibleChild != null) {
			return listView.getFirstVisiblePosition() == 0 && firstVisibleChild.getTop() == 0;
		} else {
			return false;
		}
	}
}
