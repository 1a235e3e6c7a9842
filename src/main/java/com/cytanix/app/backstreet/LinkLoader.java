package com.cytanix.app.backstreet;

/** A screen that shows a street's page: the page is base url + key, the name is the street's. */
public interface LinkLoader {

	void loadUrl(String url, String key, String name);
}
