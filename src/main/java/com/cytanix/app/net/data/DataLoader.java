package com.cytanix.app.net.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.net.model.NetSpot;
import com.cytanix.app.net.model.ResultHandler;

import java.util.ArrayList;

/** The nets loaded so far for one query; each answer's nets are added and handed to the listener. */
public class DataLoader {

	/** Told of the nets of each answer. */
	public interface Listener {
		void onLoaded(ArrayList<NetSpot> spots);
	}

	private final ArrayList<NetSpot> list = new ArrayList<NetSpot>();
	private ResultHandler handler = new ResultHandler();
	private Listener listener;

	public void setHandler(ResultHandler handler) {
		this.handler = handler;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public ArrayList<NetSpot> getList() {
		return list;
	}

	public void reset() {
		list.clear();
	}

	public ArrayList<NetSpot> load(CytanixMap data) {
		ArrayList<NetSpot> spots = handler.parse(data);
		list.addAll(spots);
		if (listener != null) {
			listener.onLoaded(spots);
		}
		return spots;
	}
}
