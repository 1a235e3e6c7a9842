package com.cytanix.app.circle.circlework.patrol.model;

import com.amap.api.maps.model.LatLng;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * One row of the patrol grid: its type (11 team, 12 home, 13 land, 15 paper, ...), the answer row
 * it came from, the user's place, and, by type, its sub items, their count, its members or the
 * paper id.
 */
public class PatrolGirdItem {

	public int type;
	public CytanixMap info;
	public LatLng location;
	public ArrayList items;
	public long count;
	public ArrayList members;
	public long paper;
}
