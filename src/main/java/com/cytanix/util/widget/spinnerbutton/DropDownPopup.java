/*
 * Popup window that holds a ListView of the given strings, sized to the anchor layout's width. The
 * strings are copied into a new ArrayList, so the adapter's delete action removes entries from
 * that list and leaves the caller's array untouched. Choosing a row writes its text into editText
 * through ItemClickListener and then dismisses the popup.
 */
package com.cytanix.util.widget.spinnerbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytanix.util.AnimStyles;

import java.util.ArrayList;

final class DropDownPopup extends PopupWindow{

	final SpinnerButton button;
	private Context context;
	private LinearLayout container;
	private ListView listView;
	EditText editText;
	
	public DropDownPopup(SpinnerButton button, Context context, LinearLayout layout, EditText editText, String[] items) {
		super(context);
		this.button = button;
		this.context = context;
		this.editText = editText;
		setBackgroundDrawable(null);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.parseColor("#B5B5B5"));;
		listView = new ListView(context);
		// layout.getWidth() is read at this point, so the anchor must already be laid out; before
		// layout it returns 0.
		listView.setLayoutParams(new ViewGroup.LayoutParams(layout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(Color.WHITE);
		listView.setBackgroundColor(Color.parseColor("#B5B5B5"));
		listView.setDivider(new ColorDrawable(Color.parseColor("#B5B5B5")));
		// Together with the grey divider drawable, this draws a 1-pixel line in the same grey as
		// the background.
		listView.setDividerHeight(1);
		this.setAnimationStyle(AnimStyles.popupAnimation);
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			list.add(items[i]);
		}
		listView.setAdapter(new DropDownAdapter(this, context, list));
		listView.setOnItemClickListener(new ItemClickListener(this));
		container.addView(listView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(container);
		this.setFocusable(true);
		container.setFocusableInTouchMode(true);
	}
	
}
