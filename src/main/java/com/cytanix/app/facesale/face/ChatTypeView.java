/*
 * Sale variant of the chat type panel. onCreate inflates the pager layout, sizes the pager from
 * the screen or from the SaleChatParams height, and loads the sale tab labels. initData turns the
 * sale menu's drawable names into resource ids. bindBadge shows an unread badge on tab 5 alone,
 * and only when the group's chat is flagged. These methods work on base-class fields, and
 * bindBadge needs params to be a SaleChatParams.
 */
package com.cytanix.app.facesale.face;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.data.QuanGroupDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ChatTypeView extends com.cytanix.util.chat.face.ChatTypeView {

	private final String tag = "SaleChatTypeView";

	public ChatTypeView(Context context, ChatInputCallback chatCallback, Object listView) {
		super(context, listView);
		// The field ends up holding the callback object itself, not a weak reference to it.
		this.chatCallback = new WeakReference<ChatInputCallback>(chatCallback).get();
	}

	@Override
	public final void onCreate() {

		rootView = View.inflate(chatTypeLayout, R.layout.chat_type_view, null);

		viewPager = (ViewPager) rootView.findViewById(R.id.chat_face_view_vp);
		typeNames = chatTypeLayout.getResources().getStringArray(R.array.str_chat_type_label);

		// getScreenArg

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wms = (WindowManager) chatTypeLayout.getSystemService(Context.WINDOW_SERVICE);
		wms.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// With no params the height is 30% of the screen, so a 1920-pixel display gives 1920 * 3 /
		// 10 = 576. A non-null params must be a SaleChatParams, or the cast throws.
		parentHeight = params != null ? ((SaleChatParams)params).height : dm.heightPixels * 3 / 10;

		// viewPager 高度为父高度减去顶部间距再加 1
		viewPagerHeight = parentHeight;
		// With a parent height of 576, integer division gives a paddingTop of 57, and the pager
		// height is 576 - 57 + 1 = 520.
		paddingTop = viewPagerHeight / 10;
		viewPagerHeight = viewPagerHeight - paddingTop + 1;

		LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewPagerHeight);
		viewPager.setLayoutParams(pagerParams);

		String msg = "parentHeight:" + parentHeight + ", viewPagerHeight:" + viewPagerHeight + ", paddingTop:" + paddingTop;

		// The root is padded at the top by the same amount taken off the pager height.
		rootView.setPadding(0, paddingTop, 0, 0);

		// After onCreate, the tabs use this sale label array.
		typeNames = chatTypeLayout.getResources().getStringArray(R.array.sale_str_chat_type_label);
	}

	@Override
	protected final void bindBadge(BadgeView badge, int tabIndex) {
		// On tab 5, getChatIsRead returning 1 shows a square badge, height_wait_read on each side,
		// at position 2. Any other value, or any other tab, hides the badge.
		if (tabIndex == 5) {
			SaleChatParams saleChatParams = (SaleChatParams) params;
			if (QuanGroupDao.getChatIsRead(chatTypeLayout, saleChatParams.groupCode) == 1) {
				badge.setBadgeMargin(0, 0);
				badge.setBadgePosition(2);
				int height = chatTypeLayout.getResources().getDimensionPixelSize(R.dimen.height_wait_read);
				badge.setGravity(Gravity.CENTER);
				badge.setHeight(height);
				badge.setWidth(height);
				badge.show();
			} else {
				badge.hide();
			}
		} else {
			badge.hide();
		}
	}

	@Override
	public final List initData() {
		String[] resourceNames = chatTypeLayout.getResources().getStringArray(R.array.sale_chat_type_menu);
		List icons = new ArrayList(); // 存放获取的数据

		// Adds one id per menu name, in array order, each looked up among the drawable resources.
		for (int i = 0; i < resourceNames.length; i++) {
			// 将图标名转换为图标ID
			icons.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", resourceNames[i]));
		}
		return icons;
	}

}
