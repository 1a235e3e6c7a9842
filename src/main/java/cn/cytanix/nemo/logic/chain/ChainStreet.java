package cn.cytanix.nemo.logic.chain;

import java.io.Serializable;

/**
 * A back-street chain slot (passed between screens as extra "chainstreet"): the street (objectCode,
 * tag 185) and the shop (certCode, tag 706); endTime in seconds.
 */
public class ChainStreet implements Serializable {

	public long objectCode;
	public long certCode;
	public long endTime;
}
