package cn.cytanix.nemo.logic.chain;

import java.io.Serializable;

/** A back-street advert (passed between screens as extra "chainadvert"); endTime in seconds. */
public class ChainAdvert implements Serializable {

	public long objectCode;
	public long certCode;
	public long chainKey;
	public long endTime;
	public long byteCount;
	public long goldCount;
}
