/*
 * Backs the package list with the activity's own items list, taken by reference, so clearing,
 * adding or removing here changes the activity's list too. getView inflates or reuses a row and
 * picks its icon from firstValue (4 or 5) and secondValue (level 1 to 4). It shows a take or
 * delete button depending on the amounts, and stores the row's PackageHolder in that button's tag.
 * PackageItemClickListener reads the tag on click. removeItem also deletes the matching
 * content-provider row for the current player.
 */
package com.cytanix.app.fishWood.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.provider.tables.WoodFishTable;

import java.util.ArrayList;

final class PackageAdapter extends BaseAdapter {
	
	ArrayList<PackageHolder> items;
	
	final WoodFishPackageActivity activity;
	
	private View.OnClickListener actionListener = new PackageItemClickListener(this);

	public PackageAdapter(WoodFishPackageActivity activity) {
		this.activity = activity;
		items = activity.items;
	}
	
	// 木鱼取原等级，香鱼等级加4
	ArrayList<Integer> getLevelCodes() {
		// Only firstValue 4 and 5 produce a code; other entries are skipped. For example, (4, 3)
		// gives 3 and (5, 2) gives 6.
		ArrayList<Integer> list = new ArrayList<>();
		for (PackageHolder p : items) {
			if (p.firstValue == 4) {
				list.add(Integer.valueOf(p.secondValue));
				continue;
			}
			if (p.firstValue == 5) {
				list.add(Integer.valueOf(p.secondValue + 4));
			}
		}
		return list;
	}
	
	// 移除条目并删除数据库记录
	void removeItem(PackageHolder p) {
		items.remove(p);
		activity.adapter.notifyDataSetChanged();
		// The row is matched on wood, bClass and the current player's code. Removing from items
		// first means the list updates even if the delete matches nothing.
		String selection = "wood=" + p.firstValue + " and bClass=" + p.secondValue + " and lPlayerCode=" + activity.application.getPlayerCode();
		activity.application.getContentResolver().delete(WoodFishTable.WoodFishBuddha.CONTENT_URI, selection, null);
	}
	
	void replaceItems(ArrayList<PackageHolder> list) {
		items.clear();
		items.addAll(list);
		// The caller's list is emptied after its entries are copied, so it can't be reused as a
		// source afterwards.
		list.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PackageViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.woodfish_listitem_package, parent, false);
			holder = new PackageViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.fishNameView = (TextView) convertView.findViewById(R.id.tv_fish_name);
			holder.surplusView = (TextView) convertView.findViewById(R.id.tv_surplus_keshu);
			holder.takeButton = (ImageView) convertView.findViewById(R.id.iv_get);
			// A single listener instance serves every row; it tells rows apart by the holder
			// placed in the button's tag.
			holder.takeButton.setOnClickListener(actionListener);
			holder.receiverView = (TextView) convertView.findViewById(R.id.tv_receiver_keshu);
			convertView.setTag(holder);
		} else {
			holder = (PackageViewHolder) convertView.getTag();
		}
		// Both views are hidden first because a recycled row may still show them from the item it
		// last displayed.
		holder.takeButton.setVisibility(View.GONE);
		holder.receiverView.setVisibility(View.GONE);
		PackageHolder p = items.get(position);
		// Re-tagged on every bind so a recycled button always carries the holder of the row it now
		// shows.
		holder.takeButton.setTag(p);
		int id = 0;
		int firstValue = p.firstValue;
		int secondValue = p.secondValue;
		if (firstValue == 4) {
			switch (secondValue) {
			case 1:
				id = R.drawable.woodfish_mallet_level1;
				break;
			case 2:
				id = R.drawable.woodfish_mallet_level2;
				break;
			case 3:
				id = R.drawable.woodfish_mallet_level3;
				break;
			case 4:
				id = R.drawable.woodfish_mallet_level4;
				break;

			default:
				break;
			}
		} else if (firstValue == 5) {
			switch (secondValue) {
			case 1:
				id = R.drawable.woodfish_incense_level1;
				break;
			case 2:
				id = R.drawable.woodfish_incense_level2;
				break;
			case 3:
				id = R.drawable.woodfish_incense_level3;
				break;
			case 4:
				id = R.drawable.woodfish_incense_level4;
				break;

			default:
				break;
			}
		}
		// id stays 0 when firstValue isn't 4 or 5, or the level is outside 1 to 4; those rows fall
		// back to the default head icon.
		if (id != 0) {
			holder.icon.setImageResource(id);
		} else {
			holder.icon.setImageResource(R.drawable.ic_head_default);
		}
		holder.nameView.setText(FishUtil.getFlavorName(p.firstValue, p.secondValue));
		if (p.firstValue == 4) {
			holder.fishNameView.setText("木鱼");
		} else if (p.firstValue == 5) {
			holder.fishNameView.setText("香鱼");
		} else {
			holder.fishNameView.setText("");
		}
		holder.surplusView.setText(p.thirdValue + "g");
		// A positive fourthValue shows the take button with the amount. Otherwise a thirdValue of
		// 0 shows the delete button. Any other case leaves both hidden. PackageItemClickListener
		// makes the same choice to decide the action.
		if (p.fourthValue > 0) {
			holder.takeButton.setImageResource(R.drawable.woodfish_package_take);
			holder.receiverView.setText(p.fourthValue + "g");
			holder.takeButton.setVisibility(View.VISIBLE);
			holder.receiverView.setVisibility(View.VISIBLE);
		} else if (p.thirdValue == 0) {
			holder.takeButton.setImageResource(R.drawable.woodfish_package_delete);
			holder.takeButton.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
}
