package com.cytanix.app.backstreet.advertising;

/** The advert goods picker: the catalog list asks its screen to show the goods of the picked catalog. */
public interface CatalogListener {

	void showCatalogFragment();
}
