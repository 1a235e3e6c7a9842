/*
 * Full-width popup menu of six items. The constructor inflates the menu, makes this object the
 * click listener of the root and of each item, and wraps the menu in a PopupWindow of the given
 * height with the menu animation. A click closes the window if it is showing and reports the
 * item's index, 0 to 5, to the PositionCallback.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;

public final class UrlPopMenu implements OnClickListener{
	private final String tag = "UrlPopMenu";
	private Context context;
	private View[] itemViews;
	private PositionCallback listener;
	private final PopupWindow popupWindow;
	
	public UrlPopMenu(Context context , int height, PositionCallback listener) {
		this.context = context;
		this.listener = listener;
		View menu = createMenuView(context);
		popupWindow = new PopupWindow(menu);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(height);
		popupWindow.setAnimationStyle(AnimStyles.pop_menu_anim);
	}
	
	private View createMenuView(Context context) {
		View menu = View.inflate(context, LayoutIds2.url_pop_menu, null);
		menu.setOnClickListener(this);
		// itemIds is declared below the constructor, but as a field initializer it is already set
		// before the constructor body calls this method.
		itemViews = new View[itemIds.length];
		for (int i = 0; i < itemIds.length; i++) {
			itemViews[i] = menu.findViewById(itemIds[i]);
			itemViews[i].setOnClickListener(this);
		}
		return menu;
	}
	
    private int[] itemIds = new int[] {ViewIds.url_menu_item1 , ViewIds.url_menu_item2 ,ViewIds.url_menu_item3, ViewIds.url_menu_item4, 
    		ViewIds.url_menu_item5, ViewIds.url_menu_item6};
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		// A click on the menu root matches no item, so it only closes the window and does not call
		// the listener.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		for (int i = 0; i < itemViews.length; i++) {
			if (v == itemViews[i]) {
				listener.onSelect(i);
				break;
			}
		}
	}

}
