/*
 * List adapter for the shop screen that renders each Contact into a facenest_shop_item row, using
 * a ShopItemHolder kept in the view tag. Items with typeCode 19, 20 or 21 are shown as packs with
 * name labels and a count; all others are shown as rods with durability and maximum load. Each
 * row's buy button carries its position as a tag, which ShopItemClickListener uses to open the
 * matching buy dialog.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.util.struct.game.Contact;

import java.util.ArrayList;

/**
 * 鱼塘商店适配器
 */
public final class ShopAdapter extends BaseAdapter {
	
	YutangShopActivity activity;
	/**
	 * Starts as an empty list and can be replaced, or set to null, through setItems; getCount
	 * treats null as zero rows.
	 */
	ArrayList<Contact> items;
	
	public ShopAdapter(YutangShopActivity activity) {
		this.activity = activity;
		items = new ArrayList<Contact>();
	}
	
	/**
	 * Replaces the list reference without copying it and redraws at once, so later changes to the
	 * caller's list appear only after another notify.
	 */
	public final void setItems(ArrayList<Contact> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// With no items, a new empty Contact is returned instead of throwing; otherwise the
		// position goes straight to get, so an out-of-range position still throws.
		if (items == null || items.size() <= 0)
			return new Contact();
		else
			return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopItemHolder holder;
		// Each row is inflated and its child views looked up only once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.facenest_shop_item, null);
			holder = new ShopItemHolder(this);
			holder.rodImage = (ImageView) convertView.findViewById(R.id.iv_rod);
			holder.levelImage = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.gramButton = (Button) convertView.findViewById(R.id.btn_gram);
			holder.durableDetail = (TextView) convertView.findViewById(R.id.tv_durable_detail);
			holder.bearDetail = (TextView) convertView.findViewById(R.id.tv_bear_detail);
			holder.durableLabel = (TextView) convertView.findViewById(R.id.tv_durable);
			holder.bearLabel = (TextView) convertView.findViewById(R.id.tv_bear);
			
			convertView.setTag(holder);
		} else {
			holder = (ShopItemHolder) convertView.getTag();
		}
		
		Contact contact = new Contact();
		contact = items.get(position);
		
		// Icon choice is guarded by the length of rodIcons: a subType at or past it falls back to
		// index 0 for both the rod and level icons, so subType 9 with five rod icons shows
		// rodIcons[0].
		if (contact.subType < FacenestImageHelper.rodIcons.length) {
			// Type 19 takes its picture from packIcons by subType, while 20 and 21 use fixed
			// drawables; all three share the equipment level badge.
			if (contact.typeCode == 19) {
				holder.levelImage.setImageResource(R.drawable.iv_yt_pack_level_zhuangbei);
				holder.rodImage.setImageResource(FacenestImageHelper.packIcons[contact.subType]);
			} else if (contact.typeCode == 20) {
				holder.levelImage.setImageResource(R.drawable.iv_yt_pack_level_zhuangbei);
				holder.rodImage.setImageResource(R.drawable.iv_yt_pack_san);
			} else if (contact.typeCode == 21) {
				holder.levelImage.setImageResource(R.drawable.iv_yt_pack_level_zhuangbei);
				holder.rodImage.setImageResource(R.drawable.iv_yt_pack_qiuyin);
			} else {
				holder.rodImage.setImageResource(FacenestImageHelper.rodIcons[contact.subType]);
				holder.levelImage.setImageResource(FacenestImageHelper.levelIcons[contact.subType]);
			}
		} else {
			holder.rodImage.setImageResource(FacenestImageHelper.rodIcons[0]);
			holder.levelImage.setImageResource(FacenestImageHelper.levelIcons[0]);
		}
		
		// Pack rows reuse the durability and load labels to show nameA and nameB, give the count
		// with a unit suffix, show a fixed 1g button and use a blue background. Rod rows show note
		// on both sides of the durability fraction (note 80 gives 80/80), tagB as the load in
		// grams and count as the button price, on yellow.
		if (contact.typeCode == 19 || contact.typeCode == 20 || contact.typeCode == 21) {
			holder.durableLabel.setText(contact.nameA);
			holder.durableDetail.setText(contact.count + "个");
			holder.bearLabel.setText(contact.nameB);
			holder.bearDetail.setText("");
			holder.gramButton.setText("1g");
			
			holder.rodImage.setBackgroundResource(R.drawable.iv_facenest_rod_bg_blue);
		} else {
			holder.durableLabel.setText("耐久度");
			holder.gramButton.setText(contact.count + "g");
			holder.bearLabel.setText("最大承重");
			holder.durableDetail.setText(contact.note + "/" + contact.note);
			holder.bearDetail.setText(contact.tagB + "g");
			
			holder.rodImage.setBackgroundResource(R.drawable.iv_facenest_rod_bg_yellow);
		}
		
		// The position tag must be set again on every bind, because a recycled row keeps its old
		// button.
		holder.gramButton.setTag(position);
		
		// A new listener is created on each bind; it holds only the adapter and reads the position
		// from the tag when clicked.
		holder.gramButton.setOnClickListener(new ShopItemClickListener(this));
		
		return convertView;
	}
}
