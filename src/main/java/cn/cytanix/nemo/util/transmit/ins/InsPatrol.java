/*
 * Three codes, 3407872 plus offsets 1 to 3, declared out of order.
 */
package cn.cytanix.nemo.util.transmit.ins;

public interface InsPatrol {

	/** 协助报或政评报 */
	int REP_PUSH_PATROL =	3407872 + 2;
	
	/** 协助设定 */
	int SET_PATROL =	3407872 + 1;
	
	/** 政评榜，或者其他公里外榜 */
	int GET_TOPIC_GIRD = 3407872 + 3;
}
