package com.cytanix.app.backstreet.source;

import android.content.Context;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Keeps the user's own entries of a street (setSelfInfo): all of them are the goods shown, those
 * with stock left (662 above 0, the count key the street requests send) are the storages.
 */
public class SourceManager {

	final Context context;
	final ArrayList goodsDatas = new ArrayList();
	final ArrayList storages = new ArrayList();

	public SourceManager(Context context) {
		this.context = context;
	}

	public void setSelfInfo(ArrayList selfInfo) {
		goodsDatas.clear();
		storages.clear();
		if (selfInfo == null)
			return;
		for (int i = 0; i < selfInfo.size(); i++) {
			CytanixMap entry = (CytanixMap) selfInfo.get(i);
			goodsDatas.add(entry);
			if (entry.getLong(662) > 0)
				storages.add(entry);
		}
	}

	public ArrayList getStorages() {
		return storages;
	}

	public ArrayList getGoodsDatas() {
		return goodsDatas;
	}
}
