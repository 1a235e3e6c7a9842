/*
 * Three static tag-and-message print methods, each with an empty body, so every call does nothing.
 */
package cn.cytanix.nemo.util.debug;

import cn.cytanix.nemo.util.constant.VariableConstant;

public class DebugUtil extends VariableConstant{
	
	public static void print(String tag ,String outputTxt){
	}
	
	public static void printd(String tag,String outputTxt){
	}
	
	public static void printe(String tag ,String outputTxt){
	}
	
}
