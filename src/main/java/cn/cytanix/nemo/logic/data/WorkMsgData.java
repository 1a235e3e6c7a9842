package cn.cytanix.nemo.logic.data;

/** The same record type as cn.cytanix.nemo.logic.struct.WorkMsgData, under the name some screens import. */
public class WorkMsgData extends cn.cytanix.nemo.logic.struct.WorkMsgData {
}
