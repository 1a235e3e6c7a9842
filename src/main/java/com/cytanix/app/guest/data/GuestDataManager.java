package com.cytanix.app.guest.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The guest data of the shop shown (its answer to 2359309), shared by the guest screens: the
 * tables under 651 (name 256, room 48, the people seated there under 651, each code 48) and the
 * stockholders under 652 (code 48, level 739).
 */
public class GuestDataManager {

	private static final GuestDataManager INSTANCE = new GuestDataManager();

	private long shopCode;
	private CytanixMap data;

	public static GuestDataManager getInstance() {
		return INSTANCE;
	}

	public void setShopCode(long shopCode) {
		if (this.shopCode != shopCode) {
			data = null;
		}
		this.shopCode = shopCode;
	}

	public long getShopCode() {
		return shopCode;
	}

	public void setData(CytanixMap data) {
		this.data = data;
	}

	/** The shop's tables; empty before the data came. */
	public ArrayList getTables() {
		ArrayList tables = data == null ? null : data.getList_CytanixMap(651);
		return tables != null ? tables : new ArrayList();
	}

	/** The people seated at the table of this room. */
	public ArrayList getSeaters(long roomCode) {
		for (Object table : getTables()) {
			if (((CytanixMap) table).getLong(48) == roomCode) {
				ArrayList people = ((CytanixMap) table).getList_CytanixMap(651);
				return people != null ? people : new ArrayList();
			}
		}
		return new ArrayList();
	}

	/** The stockholders of one level. */
	public ArrayList getStockers(int level) {
		ArrayList found = new ArrayList();
		ArrayList holders = data == null ? null : data.getList_CytanixMap(652);
		if (holders != null) {
			for (Object holder : holders) {
				if (((CytanixMap) holder).getLong(739) == level) {
					found.add(holder);
				}
			}
		}
		return found;
	}

	public void clear() {
		shopCode = 0;
		data = null;
	}
}
