package com.cytanix.app.awawds;

import cn.cytanix.nemo.util.transmit.ins.InsAward;

/** The second page: the awards the identity has published (Award_Public). */
public class ShopFragment extends AwardPageFragment {

	@Override
	int instruction() {
		return InsAward.Award_Public;
	}
}
