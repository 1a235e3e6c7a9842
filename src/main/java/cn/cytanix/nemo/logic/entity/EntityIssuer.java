package cn.cytanix.nemo.logic.entity;

import cn.cytanix.nemo.logic.data.PatrolSpotCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The issuing entity's settings: its codes, the labels its screens show and which features are
 * switched on. BaseApp builds one at start (init(null): built-in settings, every feature on,
 * labels empty); a config map from the engine carries the entity code under tag 815. Some screens
 * read it as PatrolSpotCallback or IssuerEntityPojo, its superclasses.
 */
public class EntityIssuer extends PatrolSpotCallback {

	public long code;
	public long issuerCode;
	public long _code;

	public String name = "";
	public String appName = "";
	public String issuer = "";
	public String issuerName = "";
	public String entityName = "";
	public String entityTypeName = "";
	public String codeName = "";
	public String accountLabel = "";
	public String circleName = "";
	public String workCircleName = "";
	public String cycleName = "";
	public String commonwealName = "";
	public String briefTitle = "";
	public String briefTypeName = "";
	public String foodName = "";
	public String manageTitle = "";
	public String locationTitle = "";
	public String addrName = "";
	public String servicePhone = "";
	public String hotline = "";
	public String tasteTitle = "";
	public String _paper = "";
	/** Help page address (register). */
	public String P = "";
	/** Introduction page address. */
	public String ad = "";

	public int mode;
	public int managePower = 1;
	public int sealFlag = 1;
	public int sealEnabled = 1;
	public int fishGiftFlag = 1;
	public int fishScoreFlag = 1;
	public int fishCardEnabled = 1;
	public int fishTankEnabled = 1;
	public int bubbleSwitch = 1;
	public int fishbowlFlag = 1;
	public int poolFlag = 1;
	public int netFlag = 1;
	public int raceFlag = 1;
	public int dragonboatFlag = 1;
	public int tasteFlag = 1;
	public int fireFlag = 1;

	public void init(CytanixMap config) {
		if (config != null) {
			code = config.getLong(815);
			issuerCode = code;
			_code = code;
		}
	}
}
