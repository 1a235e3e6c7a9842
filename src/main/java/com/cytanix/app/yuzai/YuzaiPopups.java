/*
 * Builds and caches three bottom popups for the yuzai screen, each on its first request, and
 * returns them to the caller to show. Each popup is inflated from its own layout and labelled in
 * code. It spans the full width, takes the height given to the constructor, and is wired to one
 * listener class. That listener reads this object's package fields to dismiss the popup, call back
 * into the fragment or start activities from the activity.
 */
package com.cytanix.app.yuzai;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public final class YuzaiPopups {

	/**
	 * Package-private so that the menu listeners can reach the fragment and the activity.
	 */
	YuzaiFragment fragment;
	BaseActivity activity;

	/**
	 * Each popup stays null until its getter first runs; after that the getter returns the same
	 * instance.
	 */
	PopupWindow helpMenu;
	PopupWindow petMenu;
	PopupWindow breedMenu;

	/**
	 * Set only when the pet popup is built, but its text is replaced on every getPetMenu call.
	 */
	private TextView petNameView;
	private int popupHeight;

	public YuzaiPopups(YuzaiFragment fragment, BaseActivity activity, int popupHeight) {
		this.fragment = fragment;
		this.activity = activity;
		this.popupHeight = popupHeight;
	}

	public final PopupWindow getBreedMenu() {
		if (breedMenu == null) {
			View view = View.inflate(activity, R.layout.yuzai_item_pop3, null);
			ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);
			TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
			ImageView iv_two = (ImageView) view.findViewById(R.id.iv_two);
			TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
			ImageView iv_three = (ImageView) view.findViewById(R.id.iv_three);
			TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
			tv_one.setText("合养");
			tv_two.setText("帮助");
			tv_three.setText("弃养");
			iv_one.setImageResource(R.drawable.yuzai_ic_heyang);
			iv_two.setImageResource(R.drawable.yuzai_ic_help);
			iv_three.setImageResource(R.drawable.yuyou_set_ic_delete);
			// One listener serves the outer area and every row and tells them apart by view id;
			// each popup maps the same ids to different actions, so each has its own listener
			// class.
			BreedMenuListener listener = new BreedMenuListener(this);

			view.findViewById(R.id.rlyt_menu).setOnClickListener(listener);
			view.findViewById(R.id.rlyt_one).setOnClickListener(listener);
			view.findViewById(R.id.rlyt_two).setOnClickListener(listener);
			view.findViewById(R.id.rlyt_three).setOnClickListener(listener);

			breedMenu = new PopupWindow(view);
			breedMenu.setWidth(LayoutParams.MATCH_PARENT);
			breedMenu.setHeight(popupHeight);
			breedMenu.setAnimationStyle(R.style.PopAnimation);
		}
		return breedMenu;
	}

	/**
	 * Later calls skip the build but still set row two's text to left, so a cached popup shows the
	 * latest value.
	 */
	public final PopupWindow getPetMenu(String left) {
		if (petMenu == null) {
			View view = View.inflate(activity, R.layout.yuzai_item_pop2, null);
			ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);
			TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
			ImageView iv_two = (ImageView) view.findViewById(R.id.iv_two);
			petNameView = (TextView) view.findViewById(R.id.tv_two);
			tv_one.setText("帮助");
			iv_one.setImageResource(R.drawable.yuzai_ic_help);
			iv_two.setImageResource(R.drawable.yuyou_set_ic_delete);
			PetMenuListener listener = new PetMenuListener(this);

			view.findViewById(R.id.rlyt_menu).setOnClickListener(listener);
			view.findViewById(R.id.rlyt_one).setOnClickListener(listener);
			view.findViewById(R.id.rlyt_two).setOnClickListener(listener);

			petMenu = new PopupWindow(view);
			petMenu.setWidth(LayoutParams.MATCH_PARENT);
			petMenu.setHeight(popupHeight);
			petMenu.setAnimationStyle(R.style.PopAnimation);
		}
		// Runs after the build block, so petNameView is non-null here even on the first call.
		petNameView.setText(left);
		return petMenu;
	}

	public final PopupWindow getHelpMenu() {
		if (helpMenu == null) {
			View view = View.inflate(activity, R.layout.yuzai_item_pop1, null);
			ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);
			TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
			tv_one.setText("帮助");
			iv_one.setImageResource(R.drawable.yuzai_ic_help);
			HelpMenuListener listener = new HelpMenuListener(this);

			view.findViewById(R.id.rlyt_menu).setOnClickListener(listener);
			view.findViewById(R.id.rlyt_one).setOnClickListener(listener);

			helpMenu = new PopupWindow(view);
			helpMenu.setWidth(LayoutParams.MATCH_PARENT);
			helpMenu.setHeight(popupHeight);
			helpMenu.setAnimationStyle(R.style.PopAnimation);
		}
		return helpMenu;
	}
}
