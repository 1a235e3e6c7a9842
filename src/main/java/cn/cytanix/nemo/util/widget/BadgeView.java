package cn.cytanix.nemo.util.widget;

import android.content.Context;
import android.view.View;

/** The N screens' badge on a target view: the common BadgeView. */
public class BadgeView extends com.cytanix.common.views.BadgeView {

	public BadgeView(Context context, View target) {
		super(context, target);
	}
}
