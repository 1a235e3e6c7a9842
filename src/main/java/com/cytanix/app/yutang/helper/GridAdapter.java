/*
 * Supplies AnimSelectDialog's grid, sized by the owner's animNames. Each position's auto-sizing
 * image is built on first request, cached in the owner's previews array and returned on every
 * later call.
 */
package com.cytanix.app.yutang.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytanix.common.views.MyImageviewAutoSize;

final class GridAdapter extends BaseAdapter {
	
	final AnimSelectDialog owner;

	private GridAdapter(AnimSelectDialog owner) {
		super();
		this.owner = owner;
	}

	GridAdapter(AnimSelectDialog owner, byte unused) {
		this(owner);
	}

	@Override
	public final int getCount() {
		return owner.animNames.length;
	}

	@Override
	public final Object getItem(int position) {
		return owner.animNames[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 每个位置的图片只创建一次，之后直接复用
		if (owner.previews[position] == null) {
			owner.previews[position] = new MyImageviewAutoSize(owner.getContext().getApplicationContext());
			FacenestImageHelper.getInstance(owner.getContext().getApplicationContext()).setAssetImage(owner.previews[position], position);
		}
		return owner.previews[position];
	}

}
