package com.cytanix.app.backstreet;

import cn.cytanix.nemo.logic.model.StreetNotice;

/** Notice-board answer of BackStreetLogic.loadNoticeBoard: the street's current rent notice. */
public abstract class ExistRequest implements IRequest {

	public static class ExistEntity {
		public StreetNotice mNotice;
	}
}
