package cn.cytanix.nemo.logic.struct;

/** The record type of a circle comment list, named to TagMap.addStructMap (records carry their own tags). */
public class RankCommentMsgData {
}
