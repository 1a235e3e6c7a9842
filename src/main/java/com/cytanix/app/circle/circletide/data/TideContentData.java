package com.cytanix.app.circle.circletide.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A tide post of words: its text is under 266 of the content's extra map (650). */
public class TideContentData extends ShareData {

	private static final long serialVersionUID = 1L;

	public String text;

	@Override
	public void readContent(CytanixMap map) {
		CytanixMap extra = map.getCytanixMap(650);
		if (extra != null) {
			text = extra.getString(266);
		}
	}
}
