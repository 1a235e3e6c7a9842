package com.cytanix.app.fishWood.detail;

final class PackageHolder
{
	int						firstValue;
	int						secondValue;
	int						thirdValue;
	int						fourthValue;

	final WoodFishPackageActivity	activity;
	
	/**
	 * Created by WoodFishPackageActivity.loadGoods, one per pestle or incense row.
	 */
	PackageHolder(final WoodFishPackageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
}
