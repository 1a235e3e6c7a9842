package com.cytanix.app.circle.circlehome.model;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * A community notice as it is published: title (839), text (718), its pictures (-31736), from the
 * community it went to; dateIn is its time as the lists show times.
 */
public class CircleHomeNotice extends CircleHomeItem {

	private static final long serialVersionUID = 1L;

	public String titleIn;
	public String intro;
	public String dateIn;
	public long from;
	public ArrayList pics;

	@Override
	public void read(CytanixMap header, CytanixMap data) {
		super.read(header, data);
		titleIn = data.getString(0x347);
		intro = data.getString(0x2ce);
		dateIn = DateUtil.getChatDate(time);
		from = circleCode;
		pics = data.getList_CytanixMap(-31736);
	}
}
