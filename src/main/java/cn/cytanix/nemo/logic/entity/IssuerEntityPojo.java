package cn.cytanix.nemo.logic.entity;

/**
 * The issuer's settings under the name the privacy screen uses (BaseApp.getEntityIssuer() is an
 * EntityIssuer, which extends this): the tide and food switches, on by default.
 */
public class IssuerEntityPojo {

	public int tideFlag = 1;
	public int foodFlag = 1;
}
