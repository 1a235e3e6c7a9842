/*
 * Supplies the rows of a list of Counter entries, each row showing a count, a tag name, a relation
 * name and a small icon. SymbolSumFragment passes a new list to setItems, which copies it into the
 * adapter's own list and notifies the view. getView then reads the entry at each position and
 * reuses inflated rows through a ShowSumHolder stored as the row's tag. The default head and every
 * icon come from the activity's drawable cache.
 */
package com.cytanix.app.yuyou.symbol;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.Counter;
import com.cytanix.app.yuyou.fish.FishUtil;

import java.util.ArrayList;

final class ShowSumAdapter extends BaseAdapter {

	final SymbolSumFragment fragment;
	
	private LayoutInflater inflater; 
	private Drawable defaultHead;
	
	/**
	 * The adapter owns this list. setItems clears and refills it instead of keeping the caller's
	 * list, so later changes to the list that was passed in do not reach the adapter.
	 */
	ArrayList<Counter> items; 
	
	public ShowSumAdapter(SymbolSumFragment fragment) {
		super();
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		this.items = new ArrayList<Counter>();
		this.defaultHead = fragment.activity.getCachedDrawable(R.drawable.ic_yufu_yuyuan_head_nomal);
	}

	/**
	 * Replaces the contents in place. An empty list leaves zero rows, and a null list throws in
	 * addAll before notifyDataSetChanged runs.
	 */
	void setItems(ArrayList<Counter> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * A position outside 0..getCount()-1 throws IndexOutOfBoundsException, as ArrayList.get does.
	 */
	public final Counter getEntry(int position) {
		return items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getEntry(position);
	}

	/**
	 * Every row reports id 0, so item ids cannot tell rows apart.
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShowSumHolder holder;
		// A row is inflated only when no recycled view is passed in. The holder keeps its four
		// child views, so a reused row skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_yufu_detail, parent, false);
			holder = new ShowSumHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ShowSumHolder) convertView.getTag();
		}
		
		// The default head is set first because a recycled row may still show the previous entry's
		// icon. It stays in place when no icon matches below.
		holder.headImage.setImageDrawable(defaultHead);
		
		Counter countOrder = items.get(position);
		
		// The count sits inside a coloured font tag and is rendered through Html.fromHtml,
		// followed by a fixed suffix character.
		holder.numText.setText(Html.fromHtml("<font color='#d7783c'>" + countOrder.blue + "</font>\u4e2a"));
		holder.nameText.setText(FishUtil.getTagName(countOrder.red, countOrder.green));
		holder.typeText.setText(FishUtil.getRelationName(countOrder.red) + "\u7b26");

		Drawable tagDrawable;
		
		// red picks one of four icon families and green picks the icon within that family. For
		// example, red 76 with green 2 selects ic_yuyulin_small_wenrou.
		int type = countOrder.red;
		int index = countOrder.green;
		int tagImageIcon;
		// pick the small tag icon for the relation type (75..78) and tag index (0..9)
		if (type == 75) {
			switch (index) {
				case 0:
					tagImageIcon = R.drawable.ic_yuyuan_small_piaoliang;
					break;
				case 1:
					tagImageIcon = R.drawable.ic_yuyuan_small_shuaiqi;
					break;
				case 2:
					tagImageIcon = R.drawable.ic_yuyuan_small_youmo;
					break;
				case 3:
					tagImageIcon = R.drawable.ic_yuyuan_small_keai;
					break;
				case 4:
					tagImageIcon = R.drawable.ic_yuyuan_small_chenwen;
					break;
				case 5:
					tagImageIcon = R.drawable.ic_yuyuan_small_daqi;
					break;
				case 6:
					tagImageIcon = R.drawable.ic_yuyuan_small_saobao;
					break;
				case 7:
					tagImageIcon = R.drawable.ic_yuyuan_small_doubi;
					break;
				case 8:
					tagImageIcon = R.drawable.ic_yuyuan_small_daimeng;
					break;
				case 9:
					tagImageIcon = R.drawable.ic_yuyuan_small_daren;
					break;
				default:
					tagImageIcon = 0;
					break;
			}
		} else if (type == 76) {
			switch (index) {
				case 0:
					tagImageIcon = R.drawable.ic_yuyulin_small_shuangkuai;
					break;
				case 1:
					tagImageIcon = R.drawable.ic_yuyulin_small_fengdui;
					break;
				case 2:
					tagImageIcon = R.drawable.ic_yuyulin_small_wenrou;
					break;
				case 3:
					tagImageIcon = R.drawable.ic_yuyulin_small_xianhui;
					break;
				case 4:
					tagImageIcon = R.drawable.ic_yuyulin_small_ruizhi;
					break;
				case 5:
					tagImageIcon = R.drawable.ic_yuyulin_small_qinhe;
					break;
				case 6:
					tagImageIcon = R.drawable.ic_yuyulin_small_zhencheng;
					break;
				case 7:
					tagImageIcon = R.drawable.ic_yuyulin_small_junzi;
					break;
				case 8:
					tagImageIcon = R.drawable.ic_yuyulin_small_fenqing;
					break;
				case 9:
					tagImageIcon = R.drawable.ic_yuyulin_small_youwei;
					break;
				default:
					tagImageIcon = 0;
					break;
			}
		} else if (type == 77) {
			switch (index) {
				case 0:
					tagImageIcon = R.drawable.ic_yuban_small_zhitong;
					break;
				case 1:
					tagImageIcon = R.drawable.ic_yuban_small_moqi;
					break;
				case 2:
					tagImageIcon = R.drawable.ic_yuban_small_paidang;
					break;
				case 3:
					tagImageIcon = R.drawable.ic_yuban_small_liangshi;
					break;
				case 4:
					tagImageIcon = R.drawable.ic_yuban_small_yiyou;
					break;
				case 5:
					tagImageIcon = R.drawable.ic_yuban_small_tongchuang;
					break;
				case 6:
					tagImageIcon = R.drawable.ic_yuban_small_faxiao;
					break;
				case 7:
					tagImageIcon = R.drawable.ic_yuban_small_zhanyou;
					break;
				case 8:
					tagImageIcon = R.drawable.ic_yuban_small_sunyou;
					break;
				case 9:
					tagImageIcon = R.drawable.ic_yuban_small_xieshou;
					break;
				default:
					tagImageIcon = 0;
					break;
			}
		} else if (type == 78) {
			switch (index) {
				case 0:
					tagImageIcon = R.drawable.ic_yuqin_small_guimi;
					break;
				case 1:
					tagImageIcon = R.drawable.ic_yuqin_small_sidang;
					break;
				case 2:
					tagImageIcon = R.drawable.ic_yuqin_small_hongyan;
					break;
				case 3:
					tagImageIcon = R.drawable.ic_yuqin_small_lanyan;
					break;
				case 4:
					tagImageIcon = R.drawable.ic_yuqin_small_lingxi;
					break;
				case 5:
					tagImageIcon = R.drawable.ic_yuqin_small_moni;
					break;
				case 6:
					tagImageIcon = R.drawable.ic_yuqin_small_sigui;
					break;
				case 7:
					tagImageIcon = R.drawable.ic_yuqin_small_shouzu;
					break;
				case 8:
					tagImageIcon = R.drawable.ic_yuqin_small_wangnian;
					break;
				case 9:
					tagImageIcon = R.drawable.ic_yuqin_small_guiren;
					break;
				default:
					tagImageIcon = 0;
					break;
			}
		} else {
			tagImageIcon = 0;
		}
		// tagImageIcon is 0 when red is not 75..78 or green is not 0..9, for example red 80. In
		// that case the head keeps defaultHead.
		if (tagImageIcon != 0) {
			tagDrawable = fragment.activity.getCachedDrawable(tagImageIcon);
			holder.headImage.setImageDrawable(tagDrawable);
		}
		
		return convertView;
	}

}
