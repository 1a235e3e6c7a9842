package com.cytanix.app.friend.detail;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;

import com.cytanix.app.R;

/**
 * The drop-down menu under a title-bar icon: one row per icon, labelled by the texts set later
 * (matched by index). A tap dismisses the menu and reports the row's index.
 */
public class ActionMenuWindow {

	public interface OnActionItemClickListener {
		void onActionItemClick(int index);
	}

	private final LayoutInflater inflater;
	private final int[] icons;
	private String[] texts;
	private final PopupWindow popupWindow;
	private final MenuAdapter adapter = new MenuAdapter();

	public ActionMenuWindow(LayoutInflater inflater, int[] icons, final OnActionItemClickListener listener) {
		this.inflater = inflater;
		this.icons = icons;
		texts = new String[icons.length];
		ListView listView = new ListView(inflater.getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.onActionItemClick(position);
				}
			}
		});
		popupWindow = new PopupWindow(listView, DeviceUtil.dip2px(160), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popupWindow.setOutsideTouchable(true);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setItems(String[] items) {
		texts = items;
		adapter.notifyDataSetChanged();
	}

	public void setTitles(String[] titles) {
		setItems(titles);
	}

	public void setTexts(String[] texts) {
		setItems(texts);
	}

	public void setItemTexts(String[] texts) {
		setItems(texts);
	}

	/** Shows the menu below the anchor, at its right edge. */
	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor, anchor.getWidth() - popupWindow.getWidth(), 0);
	}

	public void showAt(View anchor) {
		show(anchor);
	}

	private final class MenuAdapter extends BaseAdapter {

		public int getCount() {
			return icons.length;
		}

		public Object getItem(int position) {
			return texts != null && position < texts.length ? texts[position] : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.yuyou_haoyou_popup_menu_item, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(icons[position]);
			((TextView) convertView.findViewById(R.id.tv_name)).setText((String) getItem(position));
			return convertView;
		}
	}
}
