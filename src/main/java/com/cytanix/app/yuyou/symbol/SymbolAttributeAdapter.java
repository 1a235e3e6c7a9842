/*
 * Supplies the attribute grid of the paste screen for one symbol category. setCategory picks the
 * category, clears the selection, updates the hint text and loads locally stored records.
 * updateItems then builds a fresh ten-entry table for categories 75 to 78 and enables the
 * positions those records report. setSelected marks a single position, and getView draws each
 * entry from the current table.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.FlagItem;
import com.cytanix.app.yuyou.data.SymbolNames;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.message3.ShortRecord;

import java.util.ArrayList;

/**
 * 属性列表适配器
 *
 */
final class SymbolAttributeAdapter extends BaseAdapter {
	
	final YuyouSymbolPasteActivity activity;

	private LayoutInflater inflater;
	/**
	 * Empty until the first updateItems, so getCount returns 0 before a category is chosen.
	 */
	FlagItem[] items;
	/**
	 * Only 75, 76, 77 and 78 produce entries; any other value gives an empty table.
	 */
	int category;
	/**
	 * Position of the chosen entry, or -1 for none. Only setSelected and setCategory change it.
	 */
	int selected;

	public SymbolAttributeAdapter(YuyouSymbolPasteActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		items = new FlagItem[0];
	}

	/** 切换鱼符类别，清除选中并重新加载属性 */
	void setCategory(int category) {
		this.category = category;
		selected = -1;
		// The hint view is looked up once and then kept on the activity for later calls.
		if (activity.updateHintText == null) {
			activity.updateHintText = (TextView) activity.findViewById(R.id.tv_fishs_update);
		}
		activity.updateHintText.setText("给" + SymbolNames.getCategoryName(category) + "符选择个属性吧");
		// This first fill uses records stored on the device. MyFishInfoTask later calls
		// updateItems again with the list fetched from the server.
		updateItems(FriendDataHelper.loadFriendSymbolData((Context) activity.application, activity.code));
	}
	
	/**
	 * Each call builds new FlagItem objects, so earlier selected marks are dropped while the
	 * selected field keeps its old value. A FlagItem's index holds a drawable resource id, not a
	 * position; the position in the array is the attribute value.
	 */
	final void updateItems(ArrayList<ShortRecord> records) {
		FlagItem[] items;
		switch (category) {
		case 75:
			items = new FlagItem[10];
			items[0] = new FlagItem();
			items[0].index = R.drawable.ic_yuyuan_small_piaoliang;
			items[0].label = "漂亮符";
			items[1] = new FlagItem();
			items[1].label = "帅气符";
			items[1].index = R.drawable.ic_yuyuan_small_shuaiqi;
			items[2] = new FlagItem();
			items[2].label = "幽默符";
			items[2].index = R.drawable.ic_yuyuan_small_youmo;
			items[3] = new FlagItem();
			items[3].label = "可爱符";
			items[3].index = R.drawable.ic_yuyuan_small_keai;
			items[4] = new FlagItem();
			items[4].label = "沉稳符";
			items[4].index = R.drawable.ic_yuyuan_small_chenwen;
			items[5] = new FlagItem();
			items[5].label = "大气符";
			items[5].index = R.drawable.ic_yuyuan_small_daqi;
			items[6] = new FlagItem();
			items[6].label = "骚包符";
			items[6].index = R.drawable.ic_yuyuan_small_saobao;
			items[7] = new FlagItem();
			items[7].label = "逗比符";
			items[7].index = R.drawable.ic_yuyuan_small_doubi;
			items[8] = new FlagItem();
			items[8].label = "呆萌符";
			items[8].index = R.drawable.ic_yuyuan_small_daimeng;
			items[9] = new FlagItem();
			items[9].label = "达人符";
			items[9].index = R.drawable.ic_yuyuan_small_daren;
			break;
		case 76:
			items = new FlagItem[10];
			items[0] = new FlagItem();
			items[0].label = "爽快符";
			items[0].index = R.drawable.ic_yuyulin_small_shuangkuai;
			items[1] = new FlagItem();
			items[1].label = "风度符";
			items[1].index = R.drawable.ic_yuyulin_small_fengdui;
			items[2] = new FlagItem();
			items[2].label = "温柔符";
			items[2].index = R.drawable.ic_yuyulin_small_wenrou;
			items[3] = new FlagItem();
			items[3].label = "贤惠符";
			items[3].index = R.drawable.ic_yuyulin_small_xianhui;
			items[4] = new FlagItem();
			items[4].label = "睿智符";
			items[4].index = R.drawable.ic_yuyulin_small_ruizhi;
			items[5] = new FlagItem();
			items[5].label = "亲和符";
			items[5].index = R.drawable.ic_yuyulin_small_qinhe;
			items[6] = new FlagItem();
			items[6].label = "真诚符";
			items[6].index = R.drawable.ic_yuyulin_small_zhencheng;
			items[7] = new FlagItem();
			items[7].label = "君子符";
			items[7].index = R.drawable.ic_yuyulin_small_junzi;
			items[8] = new FlagItem();
			items[8].label = "愤青符";
			items[8].index = R.drawable.ic_yuyulin_small_fenqing;
			items[9] = new FlagItem();
			items[9].label = "有为符";
			items[9].index = R.drawable.ic_yuyulin_small_youwei;
			break;
		case 77:
			items = new FlagItem[10];
			items[0] = new FlagItem();
			items[0].label = "志同符";
			items[0].index = R.drawable.ic_yuban_small_zhitong;
			items[1] = new FlagItem();
			items[1].label = "默契符";
			items[1].index = R.drawable.ic_yuban_small_moqi;
			items[2] = new FlagItem();
			items[2].label = "拍档符";
			items[2].index = R.drawable.ic_yuban_small_paidang;
			items[3] = new FlagItem();
			items[3].label = "良师符";
			items[3].index = R.drawable.ic_yuban_small_liangshi;
			items[4] = new FlagItem();
			items[4].label = "益友符";
			items[4].index = R.drawable.ic_yuban_small_yiyou;
			items[5] = new FlagItem();
			items[5].label = "同窗符";
			items[5].index = R.drawable.ic_yuban_small_tongchuang;
			items[6] = new FlagItem();
			items[6].label = "发小符";
			items[6].index = R.drawable.ic_yuban_small_faxiao;
			items[7] = new FlagItem();
			items[7].label = "战友符";
			items[7].index = R.drawable.ic_yuban_small_zhanyou;
			items[8] = new FlagItem();
			items[8].label = "损友符";
			items[8].index = R.drawable.ic_yuban_small_sunyou;
			items[9] = new FlagItem();
			items[9].label = "携手符";
			items[9].index = R.drawable.ic_yuban_small_xieshou;
			break;
		case 78:
			items = new FlagItem[10];
			items[0] = new FlagItem();
			items[0].label = "闺蜜符";
			items[0].index = R.drawable.ic_yuqin_small_guimi;
			items[1] = new FlagItem();
			items[1].label = "死党符";
			items[1].index = R.drawable.ic_yuqin_small_sidang;
			items[2] = new FlagItem();
			items[2].label = "红颜符";
			items[2].index = R.drawable.ic_yuqin_small_hongyan;
			items[3] = new FlagItem();
			items[3].label = "蓝颜符";
			items[3].index = R.drawable.ic_yuqin_small_lanyan;
			items[4] = new FlagItem();
			items[4].label = "灵犀符";
			items[4].index = R.drawable.ic_yuqin_small_lingxi;
			items[5] = new FlagItem();
			items[5].label = "莫逆符";
			items[5].index = R.drawable.ic_yuqin_small_moni;
			items[6] = new FlagItem();
			items[6].label = "死鬼符";
			items[6].index = R.drawable.ic_yuqin_small_sigui;
			items[7] = new FlagItem();
			items[7].label = "手足符";
			items[7].index = R.drawable.ic_yuqin_small_shouzu;
			items[8] = new FlagItem();
			items[8].label = "忘年符";
			items[8].index = R.drawable.ic_yuqin_small_wangnian;
			items[9] = new FlagItem();
			items[9].label = "贵人符";
			items[9].index = R.drawable.ic_yuqin_small_guiren;
			break;

		// With a zero-length table, every record fails the bounds test below and the grid shows
		// nothing.
		default:
			items = new FlagItem[0];
			break;
		}
		
		if (records != null && records.size() > 0) {
			for (ShortRecord shortRecord : records) {
				// A record enables an entry only if its codeA matches the category, its sizeA is
				// positive and its codeB is a valid position. For example, with category 76, the
				// record codeA=76, sizeA=1, codeB=3 enables 贤惠符, while codeB=10 is ignored.
				if (shortRecord.codeA == category && shortRecord.sizeA > 0 && shortRecord.codeB >= 0 && shortRecord.codeB < items.length) {
					items[shortRecord.codeB].enabled = true;
				}
			}
		}
		// The field is replaced only after the table is complete, so getView never reads a
		// half-built array.
		this.items = items;
		this.notifyDataSetChanged();
	}

	/** 选中指定位置的属性，-1表示不选 */
	void setSelected(int selected) {
		// Any value outside 0..length-1, such as -1, clears every mark.
		this.selected = selected;
		for (int i = 0; i < items.length; i++) {
			if (i == selected) {
				items[i].selected = true;
			} else {
				items[i].selected = false;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed; callers read items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycles the row and its holder when convertView is given; otherwise it inflates a row
		// and caches the views in a new holder.
		AttributeViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_fragment_hot_update_item, parent, false);
			holder = new AttributeViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.checkView = convertView.findViewById(R.id.iv_check);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (AttributeViewHolder) convertView.getTag();
		}

		// Visibility and colour are reset first because a recycled row may still carry the
		// previous entry's check mark or colour.
		holder.checkView.setVisibility(View.GONE);
		holder.nameText.setTextColor(0xFF686868);
		
		FlagItem flag = items[position];
		holder.icon.setImageDrawable(activity.loadDrawable(flag.index));
		holder.nameText.setText(flag.label);
		
		// Enabled entries use a lighter grey than the default text colour.
		if (flag.enabled) {
			holder.nameText.setTextColor(0xFFA5A8AC);
		}
		
		if (flag.selected) {
			holder.checkView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
