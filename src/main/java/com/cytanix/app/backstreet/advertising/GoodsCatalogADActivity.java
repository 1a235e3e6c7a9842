/*
 * Hosts the catalog advertising screens in one fragment container. It shows a CatalogListFragment
 * on first start, then swaps in a CatalogFragment when showCatalogFragment is called through
 * CatalogListener.
 */
package com.cytanix.app.backstreet.advertising;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class GoodsCatalogADActivity extends BaseActivity2 implements View.OnClickListener, CatalogListener {

	@Override
	public void showCatalogFragment() {
		CatalogFragment fragment = new CatalogFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		// The back-stack entry lets the Back key return from the catalog to the list instead of
		// closing the activity.
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_catalog_ad);
		// On recreation the FragmentManager restores the fragments itself, so adding another list
		// would put a duplicate in the container.
		if (savedInstanceState != null) {
			return;
		}
		
		CatalogListFragment fragment = new CatalogListFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.fragment_container, fragment);
		transaction.commit();
	}
}
