/*
 * Holds regular expressions for emoji tokens, digits, account names and URLs, and answers emoji
 * questions through the info loader from BaseApp. isExpressionText scans text for bracketed tokens
 * and asks the loader for each token's path.
 */
package cn.cytanix.nemo.util.face;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.base.BaseApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {
	
	/**
	 * 表情文本匹配
	 */
	public static final String EXPRESSION_MATCH = "\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]";  //中文字符范围\\u4e00-\\u9fa5
	public static final String EXPRESSION_BLANK = "[^\\s]";
	public static final String EXPRESSION_DIGITAL = "[0-9]*";
	/**
	 * Accepts 4 to 20 characters: a leading letter, then letters, digits, underscore or hyphen.
	 */
	public static final String XPRESSIONE_CYTANIX = "^[a-zA-Z][a-zA-Z0-9_-]{3,19}$";
	public static final String EXPRESSION_URL = "(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?(\\.(com|net|cn|me|tw|fr|us|hk)){1,2})|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}";
	public static final String EXPRESSION_URL_HEAD = "(http://|ftp://|https://|www\\.){1}[^\u4e00-\u9fa5\\s]*";
	
	/**
	 * 获得表情字符串
	 * @param text
	 * @param textSize
	 * @return
	 */
	public static CharSequence getExpressionText(String text, float textSize) {
		return BaseApp.getInfoLoader().getExpressionText(text, textSize);
	}
	
	/**
	 * 是否是有效的表情字符串
	 * @param content
	 * @return
	 */
	public static boolean isExpressionText(String content){
		if(DataUtil.isEmpty(content)){
			return false;
		}
		boolean result = false;
    	Matcher matcher = Pattern.compile(EXPRESSION_MATCH, Pattern.CASE_INSENSITIVE).matcher(content);
    	int findIndex = 0;
    	// Each search restarts at the end of the previous token and stops at the first token with
    	// a non-empty path, so hi [x][smile] checks [x] before [smile]; text with no known token
    	// gives false.
    	while(matcher.find(findIndex)){
    		findIndex = matcher.end();
			String matchStr = matcher.group();
			String path = BaseApp.getInfoLoader().getExpressionPath(matchStr);
			if(!DataUtil.isEmpty(path)){
				result = true;
				break;
			}
		}
    	return result;
	}
}
