package com.cytanix.app.facework.dropdown.faceworklook;

/**
 * Fragment与它所在的Activity的通信：上下线、其它
 * 
 * 代理方法，在这里设置查询对应的标识，显示标识等
 */
public interface ISeekDelegate {

	/**
	 * 通知Activity点击了上下线的哪个选项
	 * @param filter 签到状态
	 */
	public void setSignFilter(int filter);
	
	/**
	 * 设置标识
	 * @param type 标示鱼的类型
	 */
	public void setFishType(int type);
}
