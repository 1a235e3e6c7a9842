package com.cytanix.app.setup;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

/**
 * The privacy options of the second settings, read and set through the engine.
 * Protocol choice: an option is read with the screen's own privacy instruction 65553 and set with the
 * next one, 65554 (account module, offset 18), the option under 739 and its value under 660. Options:
 * 1 circle, 2 tide, 3 broadcast, 4 group verification, 5 adding by phone, 6 recommending by phone,
 * 7 guests, 8 parking lock, 9 who may add me to groups, 10 the parking car (48 the car).
 */
final class IconMenuCallback {

	static final int INS_READ = 65553;
	static final int INS_SET = 65554;

	private IconMenuCallback() {
	}

	private static void read(BaseActivity2 activity, int option, Object callback) {
		CytanixMap map = new CytanixMap();
		map.put(739, (long) option);
		activity.submit(0, INS_READ, map, callback);
	}

	static void set(BaseActivity2 activity, int option, long value, Object callback) {
		CytanixMap map = new CytanixMap();
		map.put(739, (long) option);
		map.put(660, value);
		activity.submit(2, INS_SET, map, callback);
	}

	static void loadPrivacy(BaseActivity2 activity, Object callback) {
		read(activity, 1, callback);
	}

	static void loadOptions(BaseActivity2 activity, Object callback) {
		read(activity, 2, callback);
	}

	static void loadCars(BaseActivity2 activity, Object callback) {
		read(activity, 10, callback);
	}

	static void setCycle(BaseActivity2 activity, int value, Object callback) {
		set(activity, 1, value, callback);
	}

	static void setTide(BaseActivity2 activity, int value, Object callback) {
		set(activity, 2, value, callback);
	}

	static void setBroad(BaseActivity2 activity, int value, Object callback) {
		set(activity, 3, value, callback);
	}

	static void setGroupVerify(BaseActivity2 activity, int value, Object callback) {
		set(activity, 4, value, callback);
	}

	static void setPhoneAllow(BaseActivity2 activity, int value, Object callback) {
		set(activity, 5, value, callback);
	}

	static void setPhoneRecommend(BaseActivity2 activity, int value, Object callback) {
		set(activity, 6, value, callback);
	}

	static void setGuest(BaseActivity2 activity, int value, Object callback) {
		set(activity, 7, value, callback);
	}

	static void setCarVerify(BaseActivity2 activity, int value, Object callback) {
		set(activity, 8, value, callback);
	}
}
