package com.cytanix.app.setup.personal;

import android.net.Uri;

import com.cytanix.util.provider.tables.Friends.MyProvince;

/** The provinces of the chosen country (MyProvince: iID, name, by iNationCode). */
public class ProvinceFragment extends RegionFragment {

	private long countryCode;

	void setCountryCode(long code) {
		countryCode = code;
		if (getActivity() != null) {
			load();
		}
	}

	int level() {
		return 1;
	}

	Uri uri() {
		return MyProvince.CONTENT_URI;
	}

	String[] projection() {
		return new String[] { "iID", "name" };
	}

	String where() {
		return "iNationCode=" + countryCode;
	}

	String order() {
		return null;
	}
}
