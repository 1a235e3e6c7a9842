package com.cytanix.app.yuxin.chatitem;

/**   
 * 顺风信息
 */
public final class FishCarData {
	
    /** 顺风标志 */
    public int type;        
    /** 顺风鱼数量 */
    public int count;    
    /** 鱼车实体码 */
    public long entityCode; 
    /** 消息码 */
    public long messageCode;    
    
}
