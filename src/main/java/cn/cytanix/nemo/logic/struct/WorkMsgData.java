package cn.cytanix.nemo.logic.struct;

/** The record type of a work-circle message list, named to TagMap.addStructMap (records carry their own tags). */
public class WorkMsgData {
}
