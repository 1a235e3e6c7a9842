package cn.cytanix.nemo.logic.struct;

/** The record type of a route's statistics list, named to TagMap.addStructMap (records carry their own tags). */
public class TraceStatStruct {
}
