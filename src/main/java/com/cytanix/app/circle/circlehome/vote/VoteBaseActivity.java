package com.cytanix.app.circle.circlehome.vote;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

/**
 * Base of the home-circle vote screens: the vote requests.
 * Protocol choice: the home list command 3473409 with -30432 type (2 votes); the list takes 48 the
 * code to start from (0 the newest), one vote 5 its code, -32758 its creator and 368 its parent;
 * casting is the vote action command 3473421 (as the list's own action) with 739 1, 5 the vote,
 * 368 its community and 688 the chosen option numbers. Votes come back as a list under 651.
 */
public class VoteBaseActivity extends BaseActivity2 {

	protected void queryVotes(int type, long start, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, type);
		params.put(48, start);
		BaseApp.getEngineLoader().submit(2, 3473409, params, callback);
	}

	protected void queryVoteDetail(int type, long account, long parent, long code, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, type);
		params.put(5, code);
		params.put(-32758, account);
		params.put(368, parent);
		BaseApp.getEngineLoader().submit(2, 3473409, params, callback);
	}

	protected void castVote(long community, long code, int[] selected, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2L);
		params.put(739, 1L);
		params.put(5, code);
		params.put(368, community);
		params.put(688, selected);
		BaseApp.getEngineLoader().submit(0, 3473421, params, callback);
	}
}
