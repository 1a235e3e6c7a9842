package cn.cytanix.nemo.util.transmit.ins;

/**
 * Every code is 57 × 65536 (3735552) plus an offset from 1 to 34, each used once. The declaration
 * order does not follow the offsets: Chain_Street_Check is +1, Chain_Street_Build is +2 and
 * Chain_Ticket_Pay is +30. Check the whole list before adding a value.
 */
public interface InsBackStreet {
	
	/** 批量操作台 */
	int Chain_Street_Build = 3735554;
	/** 核对政议 */
	int Chain_Street_Check = 3735553;
	/**  结果下滑 */
	int Chain_Result_Down = 3735555;
	/** 查询 */
	int Chain_Street_Search = 3735556;
	/** 开始 */
	int Chain_Street_Entry = 3735557;
	/** 公示牌 */
	int Chain_Street_Advert = 3735558;
	/** 交易 */
	int Chain_Street_Trade = 3735559;
	/** 系统业务 */
	int Chain_Street_System = 3735560;
	/** 主街 */
	int Chain_Street_Street = 3735561;
	/** 商铺 */
	int Chain_Street_Store = 3735562;
	/** 供星 */
	int Chain_Street_Star = 3735563;
	/** 供订 */
	int Chain_Shelf_Order = 3735564;
	/** 批量种子 */
	int Chain_Street_Seed = 3735565;
	/** 批量收藏 */
	int Chain_Street_collect = 3735566;
	/** 饭票 */
	int Chain_Ticket_Pay = 3735582;
	/** 新建查询 */
	int Chain_Bate_New = 3735567;
	/** 管理查询 */
	int Chain_Bate_Manage = 3735568;
	/** 查询介绍 */
	int Chain_Bate_Info = 3735569;
	/** 查询下滑 */
	int Chain_Search_Down = 3735570;
	/** 交易记录 */
	int Settle_Ins_GetSettle = 3735571;
	/** 货架 */
	int Chain_Shelf_List = 3735572;
	/** 提升单品 */
	int Chain_Shelf_Catalog = 3735573;
	/** 交易凭证 */
	int Chain_Shelf_Shelf = 3735574;
	/** 商铺标签 */
	int Chain_Shelf_Label = 3735575;
	/** 对公请款 */
	int Chain_Ticket_Print = 3735577;
	/** 定时折扣 */
	int Chain_Ticket_Discount = 3735580;
	/**打折 */
	int Chain_Ticket_DisBoss = 3735581;	
	/** 删除某条法宝查询 */
	int Chain_Bate_Delete = 3735576;
	/** 上条法宝清单人 */
	int Chain_Paper_List= 3735583;
	/** 法宝增星 */
	int Chain_Star_Room= 3735584;
	/** 上主街增星 */
	int Chain_Shelf_Work= 3735585;
	/** 高级法宝 */
	int Chain_Ticket_DisMax= 3735586;
	/** 扫物品方找实体方 */
	int Chain_Ticket_Scan = 3735578;
	/** 司机列表业务 */
	int Chain_Ticket_ListEntity = 3735579;
			
}
