package com.cytanix.app.fishWood.detail;

final class PackageHolder
{
	int						firstValue;
	int						secondValue;
	int						thirdValue;
	int						fourthValue;

	final WoodFishPackageActivity	activity;
	
	/**
	 * The constructor is private, so only code inside this class can create an instance.
	 */
	private PackageHolder(final WoodFishPackageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
}
