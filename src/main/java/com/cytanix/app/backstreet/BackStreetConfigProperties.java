package com.cytanix.app.backstreet;

import java.util.ArrayList;

import cn.cytanix.nemo.logic.chain.ChainStreet;

/** Street info answer of BackStreetLogic.queryStreetInfo: the street slot and its config list. */
public class BackStreetConfigProperties {
	ChainStreet chainStreet = new ChainStreet();
	ArrayList configList = new ArrayList();

	public ChainStreet getChainStreet() {
		return chainStreet;
	}

	public ArrayList getConfigList() {
		return configList;
	}
}
