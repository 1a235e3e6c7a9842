/*
 * Backs the menu list with two parallel lists, titles and drawable ids, that must stay the same
 * length and order because getView reads both at one position. The constructor reads two stored
 * settings and a friend-record count to decide whether two optional rows appear; refresh later
 * re-checks only the record count. getView inflates or reuses a row and sets divider, New badge
 * and lock visibility from the row's title. The click listener uses isTitleAt and isSpecialItem to
 * decide what a tap does, so locked rows here match the rows it ignores.
 */
package com.cytanix.app.yuxi;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.download.DownloadDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 鱼喜菜单列表适配器
 */
public final class YuxiMenuAdapter extends BaseAdapter {
	
	private final String tag = "YuxiAdapter";

	private Context context;
	private CytanixApplication application;
	private List<String> titles;
	private List<Integer> icons;
	private List<Integer> ids;
	private boolean showYusi; // 是否显示鱼斯
	/**
	 * True when either stored value read in the constructor equals 1; it adds the yuxi_yue row and
	 * changes which row hides its divider text.
	 */
	private boolean roleFlag;
	private int role;
	private int saleman; // 业务员
	
	/**
	 * Builds both lists once in a fixed order: with both flags false there are 12 titles and 12
	 * icons, and each true flag adds one entry to each list, up to 14.
	 */
	public YuxiMenuAdapter(Context context) {
		this.context = context;
		application = (CytanixApplication) context.getApplicationContext();
		roleFlag = false;
		// The optional yusi row is shown only when the temp record count for the current account
		// is above zero.
		showYusi = FriendDataHelper.getRecordTempCount(application, application.getAccountCode()) > 0;
		// Both values come from SettingsStore.getLastTime under keys 43 and 58, and are compared
		// only against 1 below.
		role = SettingsStore.getLastTime(context, 43L);
		saleman = SettingsStore.getLastTime(context, 58L);
		String msg = "role, testMode:" + role + ", saleman:" + saleman;
		if (1 == role || 1 == saleman) {
			roleFlag = true;
		}

		ids = new ArrayList<Integer>();
		titles = new ArrayList<String>();
		Resources res = context.getResources();
		titles.add(res.getString(R.string.yuxi_yuzai));
		titles.add(res.getString(R.string.yuxi_yuke));
		titles.add(res.getString(R.string.yuxi_yuc));
		titles.add(res.getString(R.string.yuxi_fishbag));
		titles.add(res.getString(R.string.yuxi_yuge));
		if (roleFlag) {
			titles.add(res.getString(R.string.yuxi_yue));
		}
		titles.add(res.getString(R.string.yuxi_yuw));
		titles.add(res.getString(R.string.yuxi_tower));
		titles.add(res.getString(R.string.yuxi_pinyu));
		titles.add(res.getString(R.string.yuxi_yubing));
		titles.add(res.getString(R.string.yuxi_yuwang));
		titles.add(res.getString(R.string.yuxi_house));
		if (showYusi) {
			titles.add(res.getString(R.string.yuxi_yusi));
		}
		titles.add(res.getString(R.string.yuxi_yuf));

		// Icons are appended in the same order and under the same conditions as titles, so
		// icons.get(i) belongs to titles.get(i); adding a row to only one list would misalign
		// every row after it.
		icons = new ArrayList<Integer>();
		icons.add(R.drawable.main_simple_nav_yuzai_press1);
		icons.add(R.drawable.ic_yuxi_yuke_blue);
		icons.add(R.drawable.ic_yuxi_zh);
		icons.add(R.drawable.ic_yuxi_fishbag);
		icons.add(R.drawable.ic_yuxi_yuge);
		if (roleFlag) {
			icons.add(R.drawable.ic_yuxi_er);
		}
		icons.add(R.drawable.ic_yuxi_yuwo);
		icons.add(R.drawable.ic_yuxi_tower);
		icons.add(R.drawable.ic_yuxi_pinyu);
		icons.add(R.drawable.ic_yuxi_yubing);
		icons.add(R.drawable.ic_yuxi_yuwang);
		icons.add(R.drawable.ic_yuxi_house);
		if (showYusi) {
			icons.add(R.drawable.ic_yuxi_yusi);
		}
		icons.add(R.drawable.ic_yuxi_yufang);
	}
	
	/** 重新判断是否显示鱼斯并刷新列表 */
	public void refresh() {
		this.showYusi = FriendDataHelper.getRecordTempCount(application, application.getAccountCode()) > 0;
		String yusi = context.getResources().getString(R.string.yuxi_yusi);
		if (!showYusi) {
			// remove(Object) drops the first equal element and leaves the list unchanged when it
			// is absent, so repeated refreshes while hidden change nothing.
			titles.remove(yusi);
			// The Integer cast selects remove(Object) rather than remove(int), which would treat
			// the drawable id as a position.
			icons.remove((Integer) R.drawable.ic_yuxi_yusi);
		} else if (!titles.contains(yusi)) {
			// Put yusi back right after house, in both lists, so the indices stay aligned.
			int at = titles.indexOf(context.getResources().getString(R.string.yuxi_house)) + 1;
			// If house were missing, indexOf gives -1 and at becomes 0, so yusi would be inserted
			// at the top of both lists.
			titles.add(at, yusi);
			icons.add(at, R.drawable.ic_yuxi_yusi);
		}
		// Makes the list re-query getCount and getView against the updated lists.
		this.notifyDataSetChanged();
	}
	
	public boolean isTitleAt(int index, String func) {
		// Throws IndexOutOfBoundsException when index is outside the current titles list.
		return (titles.get(index)).equals(func);
	}
	
	/** 判断是否为某一个特殊项 */
	public boolean isSpecialItem(String title) {
		// Outside the active state this returns false for every title, null included.
		if (application.isActive()) {
			Resources res = application.getResources();
			if(res.getString(R.string.yuxi_yuzai).equals(title)
					|| res.getString(R.string.yuxi_yuke).equals(title)
					|| res.getString(R.string.yuxi_yuw).equals(title)
					|| res.getString(R.string.yuxi_yuc).equals(title)
					|| res.getString(R.string.yuxi_yuwang).equals(title)
					|| res.getString(R.string.yuxi_house).equals(title)
					|| res.getString(R.string.yuxi_pinyu).equals(title)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when refresh inserts or removes the yusi row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YuxiMenuItemHolder holder;
		// A recycled row carries its holder in the view tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (null == convertView) {
			holder = new YuxiMenuItemHolder(this);
			convertView = View.inflate(context, R.layout.yuxiadapter_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.yuxiadapter_item_icon_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.yuxiadapter_item_title_tv);
			holder.dividerText = (TextView) convertView.findViewById(R.id.yuxiadapter_item_fenge_tv);
			holder.tipView = (TextView) convertView.findViewById(R.id.yuxiadapter_item_tip_tv);
			holder.newView = (ImageView) convertView.findViewById(R.id.iv_new);
			holder.lockView = (ImageView) convertView.findViewById(R.id.iv_lock);
			holder.dividerView = convertView.findViewById(R.id.yuxiadapter_item_fenge_view);
			convertView.setTag(holder);
		} else {
			holder = (YuxiMenuItemHolder) convertView.getTag();
		}
		String title = titles.get(position);
		Resources res = context.getResources();
		// Divider text is reset to visible first because a recycled row may still be GONE from an
		// earlier title; the chain then hides it on yuf, on yue when roleFlag is set or yuge when
		// not, and on yusi when shown or house when not.
		holder.dividerText.setVisibility(View.VISIBLE);
		if (title.equals(res.getString(R.string.yuxi_yuf))) {
			holder.dividerText.setVisibility(View.GONE);
		} else if (!roleFlag && title.equals(res.getString(R.string.yuxi_yuge))) {
			holder.dividerText.setVisibility(View.GONE);
		} else if (roleFlag && title.equals(res.getString(R.string.yuxi_yue))) {
			holder.dividerText.setVisibility(View.GONE);
		} else if (showYusi) {
			if (title.equals(res.getString(R.string.yuxi_yusi))) {
				holder.dividerText.setVisibility(View.GONE);
			}
		} else if (title.equals(res.getString(R.string.yuxi_house))) {
			holder.dividerText.setVisibility(View.GONE);
		}

		// Lock, New badge and divider view are reset on every bind so a reused row keeps nothing
		// from its previous title.
		holder.lockView.setVisibility(View.GONE);
		convertView.setBackgroundResource(R.drawable.yulong_shouru_item_bg);
		holder.iconView.setImageResource(icons.get(position));
		holder.titleView.setText(titles.get(position));
		holder.newView.setVisibility(View.GONE);
		holder.dividerView.setVisibility(View.GONE);
		
		// 显示分割线
		if (title.equals(res.getString(R.string.yuxi_yuf))) {
			// With the fixed order, the divider view shows on the first row (yuzai), on yuw and on
			// the last row (yuf). The count below is re-read on each bind of the yuf row, so the
			// badge follows it whenever that row is redrawn.
			holder.dividerView.setVisibility(View.VISIBLE);
			// 数量大于0，则显示New
			int count = DownloadDao.countDownloadableResources(context.getApplicationContext());
			if (count > 0) {
				holder.newView.setVisibility(View.VISIBLE);
			} else {
				holder.newView.setVisibility(View.GONE);
			}
		} else if (title.equals(res.getString(R.string.yuxi_yuzai))
				|| title.equals(res.getString(R.string.yuxi_yuw))) {
			holder.dividerView.setVisibility(View.VISIBLE);
		} 

		// 设置锁
		ImageView lock = holder.lockView;
		// isSpecialItem already checks isActive, so the lock shows on the seven special titles
		// only while active, the same rows the click listener ignores.
		if (application.isActive() && isSpecialItem(title)) {
			lock.setVisibility(View.VISIBLE);
		} else {
			lock.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
