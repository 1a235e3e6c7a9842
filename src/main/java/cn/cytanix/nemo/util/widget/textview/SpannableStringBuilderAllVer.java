/*
 * A SpannableStringBuilder whose append first runs text through the info loader's expression
 * conversion from BaseApp and then inserts the result at the end. Its append_2 appends the same
 * way and spans only the newly added range, and both return this builder so calls can chain.
 */
package cn.cytanix.nemo.util.widget.textview;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.cytanix.nemo.util.base.BaseApp;

/**
 * VIEW上显示多种格式内容<br>
 * 返回值都是当前对象类型 <br>
 */
public class SpannableStringBuilderAllVer extends SpannableStringBuilder{
	
	public SpannableStringBuilderAllVer() {
		super("");
	}
	
	public SpannableStringBuilderAllVer(CharSequence text) {
		super(text, 0, text.length());
	}
	
	public SpannableStringBuilderAllVer(CharSequence text, int start, int end) {
		super(text, start, end);
	}

	@Override
	public SpannableStringBuilderAllVer append(CharSequence text) {
		if(!TextUtils.isEmpty(text)){
			// Null or empty text is skipped, so no conversion runs and the builder is returned
			// unchanged.
			text = BaseApp.getInfoLoader().getExpressionCenterText(text.toString(), 1, null);
			//转换表情后插入到末尾
			return (SpannableStringBuilderAllVer)replace(length(),length(),text, 0, text.length());
		}
		return this;
	}
	
	/** 添加内容之后 设置新拼接的的样式 */
	public SpannableStringBuilderAllVer append_2(CharSequence text, Object what, int flags) {
		if(!TextUtils.isEmpty(text)){
			// start is read before appending, so the span covers exactly what append inserted
			// after conversion.
			int start = length();
			append(text);
			setSpan(what, start, length(), flags);
		}
		return this;
	}
	


}
