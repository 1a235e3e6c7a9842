package cn.cytanix.nemo.logic.media;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** An image's size (a CytanixMap encoding: width 2, height 3). */
public class ImageSize {

	public int width;
	public int height;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		width = (int) m.getLong(2);
		height = (int) m.getLong(3);
	}
}
