package com.cytanix.app.setup.personal;

import android.net.Uri;

import com.cytanix.util.provider.tables.Friends.MyNation;

/** The countries (MyNation: code, name, in their order). */
public class CountryFragment extends RegionFragment {

	int level() {
		return 0;
	}

	Uri uri() {
		return MyNation.CONTENT_URI;
	}

	String[] projection() {
		return new String[] { "code", "name" };
	}

	String where() {
		return null;
	}

	String order() {
		return "sort asc";
	}
}
