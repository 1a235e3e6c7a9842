package cn.cytanix.nemo.logic.model;

import java.io.Serializable;

/** A sport back street's chain slot: its street and shop. */
public class ChainStreet implements Serializable {

	public long streetCode;
	public long shopCode;
}
