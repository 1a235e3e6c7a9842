package com.cytanix.app.awawds;

import cn.cytanix.nemo.util.transmit.ins.InsAward;

/** The first page: the awards the identity has received (Award_Book). */
public class PersonalFragment extends AwardPageFragment {

	@Override
	int instruction() {
		return InsAward.Award_Book;
	}
}
