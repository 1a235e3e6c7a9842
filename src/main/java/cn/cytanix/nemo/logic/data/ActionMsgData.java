package cn.cytanix.nemo.logic.data;

/** The same record type as cn.cytanix.nemo.logic.struct.ActionMsgData, under the name some screens import. */
public class ActionMsgData extends cn.cytanix.nemo.logic.struct.ActionMsgData {
}
