/*
 * Abstract base that holds a public SpannableStringBuilderAllVer, set through setmBuilderAllVer,
 * for subclasses that report an item count and implement a per-position setSpannableStringBuilder
 * step.
 */
package cn.cytanix.nemo.util.widget.textview;

/**
 *
 * 输入框适配器<br>
 */
public abstract class AbsAdapter {
	
	/** 拼接到输入框的可编辑文本  最终显示在输入框的内容 */
	public SpannableStringBuilderAllVer mBuilderAllVer;
	
	
	public abstract int getCount();
	
	public abstract void setSpannableStringBuilder(int position);

	public void setmBuilderAllVer(SpannableStringBuilderAllVer mBuilderAllVer) {
		this.mBuilderAllVer = mBuilderAllVer;
	}
	
}
