package com.cytanix.app.yuquan.helper;

/** 用户体验提升，提示框类别 */
public enum PromptKind {
	/** 赞了一帖子需要扣几条鱼才提醒 */
	PRAISE,
	/** 收藏一帖子需要扣几条鱼才提醒 */
	COLLECTION,
	/** 转发一帖子的提醒 */
	TRANSPOND,
	/** 举报一帖子需要扣几条鱼才提醒 */
	REPORT,
	/** 评论一帖子需要扣几条鱼才提醒 */
	COMMENT,
	/** 复制一贴子里需要扣几条鱼才提醒 */
	COPY,
	/** 发布帖子需要扣几条鱼才提醒 */
	PUBLISH, 
	/** 删除 */
	DELETE, 
	/** 摸一下需要扣几条鱼才提醒 */
	TOUCH,
	/** 有机会获得打工鱼的提醒 */
	WORK,
	/** 偷腥需要扣几条鱼才提醒 */
	TOUXING,
	/** 摸裸奔需要扣几条鱼才提醒 */
	LUOBEN
}
