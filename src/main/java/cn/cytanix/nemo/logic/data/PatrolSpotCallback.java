package cn.cytanix.nemo.logic.data;

import cn.cytanix.nemo.logic.entity.IssuerEntityPojo;

/**
 * The issuer's settings under the name the work-circle query screen uses (BaseApp.getEntityIssuer()
 * is an EntityIssuer, which extends this): its title and brief labels.
 */
public class PatrolSpotCallback extends IssuerEntityPojo {

	public String titleName = "";
	public String briefName = "";
}
