/*
 * Plain serializable holder for one labelled item's name, description, grid position, counters and
 * display flags, with every field public and no logic of its own.
 */
package cn.cytanix.nemo.util.face;

import java.io.Serializable;

public class LableBean implements Serializable{
	
	private static final long serialVersionUID = -6959837785497377484L;
	
	public String name;
	public String desc;
	public int postion;//横向
	public int colum;//列,纵向
	public int status; //0：表示添加，1表示减去
	public int fromType;
	public boolean isFavorite;
	public int shopAndSetting; //1表示商店， 2表示设置
	public int pageLine;
	public int progress;
	public int max;
	public boolean isShowBtnVisiable;
	public int picType;
	public boolean isShowName;
	public String level;
}
