/*
 * Acts on a package row's button by reading the PackageHolder from the clicked view's tag. It
 * receives goods when fourthValue is positive, otherwise updates goods when thirdValue is 0.
 */
package com.cytanix.app.fishWood.detail;

import android.view.View;

final class PackageItemClickListener implements View.OnClickListener {

	final PackageAdapter adapter;

	PackageItemClickListener(PackageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Object tag = view.getTag();
		if (tag != null && tag instanceof PackageHolder) {
			PackageHolder p = (PackageHolder) tag;
			if (p.fourthValue > 0) {
				WoodFishPackageActivity.receiveGoods(adapter.activity, p);
			} else if (p.thirdValue == 0) {
				WoodFishPackageActivity.updateGoods(adapter.activity, p);
			}
		}
	}

}
