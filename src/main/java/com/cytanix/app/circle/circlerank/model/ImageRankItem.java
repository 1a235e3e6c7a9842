package com.cytanix.app.circle.circlerank.model;

import java.util.ArrayList;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A circle post with pictures: the picture addresses stand in its 650 map under 266, one per line. */
public class ImageRankItem extends RankItem {

	public ArrayList<String> images = new ArrayList<String>();

	@Override
	public void parse(int contentType, CytanixMap map) {
		super.parse(contentType, map);
		CytanixMap media = map.getCytanixMap(650);
		String urls = media == null ? null : media.getString(266);
		if (urls != null) {
			for (String url : urls.split("\n")) {
				if (url.length() > 0) {
					images.add(url);
				}
			}
		}
	}
}
