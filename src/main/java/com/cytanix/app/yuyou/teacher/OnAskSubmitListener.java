/*
 * Callback that receives the final text submitted from TeacherAskDialog.
 */
package com.cytanix.app.yuyou.teacher;

//提交内容回调
public interface OnAskSubmitListener 
{
	void submit(String content);
}
