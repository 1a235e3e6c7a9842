package com.cytanix.app.setup.personal;

import android.net.Uri;

import com.cytanix.util.provider.tables.Friends.MyCity;

/** The cities of the chosen province (MyCity: iID, strName, by iRelateCode, in iSort order). */
public class CityFragment extends RegionFragment {

	private long provinceCode;

	void setProvinceCode(long code) {
		provinceCode = code;
		if (getActivity() != null) {
			load();
		}
	}

	int level() {
		return 2;
	}

	Uri uri() {
		return MyCity.CONTENT_URI;
	}

	String[] projection() {
		return new String[] { "iID", "strName" };
	}

	String where() {
		return "iRelateCode=" + provinceCode;
	}

	String order() {
		return "iSort asc";
	}
}
