package com.cytanix.util.struct.account;

/**
 * 注册用户统计：玩家数与实体数（AccountService.queryUpdate 填入）
 */
public final class UserCountStats {

	public int regPlayer;
	public int regEntity;

}
