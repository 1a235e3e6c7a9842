package cn.cytanix.nemo.logic.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A nearby user found by a swipe (a CytanixMap encoding: code 48, name 256, sex 50, age 669, latitude 178, longitude 177, photoCount 338, tagCodes 651, signature 12, level 662, updateTime 656). */
public class NearbyUserInfo {

	public long code;
	public String name;
	public int sex;
	public int age;
	public long latitude;
	public long longitude;
	public int photoCount;
	public long[] tagCodes;
	public String signature;
	public int level;
	public long updateTime;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		code = m.getLong(48);
		name = m.getString(256);
		sex = (int) m.getLong(50);
		age = (int) m.getLong(669);
		latitude = m.getLong(178);
		longitude = m.getLong(177);
		photoCount = (int) m.getLong(338);
		tagCodes = m.getLongArray(651);
		signature = m.getString(12);
		level = (int) m.getLong(662);
		updateTime = m.getLong(656);
	}
}
