/*
 * Sends a request for the user to become a student of one chosen teacher and reports the outcome.
 * request wraps the teacher id in a list and sends room command 5 through a RoomSyncer built from
 * the activity's application. onResult maps the Integer result to a toast. Every recognised code
 * also finishes the activity, while other codes or a non-zero return code show the failure toast
 * and leave it open. The result handling follows the student task, with one added case for a pair
 * that is already linked as teacher and student.
 */
package com.cytanix.app.yuyou.teacher;

import java.util.ArrayList;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class ApplyTeacherTask implements NetCallback {

    final YuyouAwardTeacherListActivity activity;
    final long teacherId;
    
    ApplyTeacherTask(YuyouAwardTeacherListActivity activity, long teacherId) {
        this.activity = activity;
        this.teacherId = teacherId;
    }


    @Override
    public Object request() {
    	// The room command takes a list of ids, so the single teacher id is wrapped in a
    	// one-element list.
    	ArrayList<Long> ids = new ArrayList<Long>();
    	ids.add(teacherId);
        // Unlike the student task, the request type is fixed at 1 rather than supplied by the
        // caller.
        return new RoomSyncer(activity.application).sendRoomCommand(5, 
                activity.roomCode, 1, 0, null, activity.crowCode, ids);
    }

    @Override
    public void onResult(int returnCode, Object extra) {
        if (returnCode == 0) {
            int result = (Integer) extra;
            switch (result) {
            case 0: {
            	activity.toastNow("申请提交成功");
                activity.finish();
                
                return;
                
            } case 30: {
            	activity.toastNow("您已有师父了，不能再拜师咯~");
                activity.finish();
                return;
            
            } case 35: {
            	activity.toastNow("您的百鱼图等级不够，无法收徒哦~");
                activity.finish();
                return;
                
            } case 32: {
            	activity.toastNow("您的账户鱼数不足，无法收徒哦~");
                activity.finish();
                return;
                
            } case 47: {
            	activity.toastNow("抱歉，您已不是该群成员了");
                activity.finish();
                return;
                
            }case 31: {
            	activity.toastNow("抱歉，该消息已过时");
                activity.finish();
                return;
                
            }case 33: {
            	activity.toastNow("抱歉，报名人数已满");
                activity.finish();
                return;
                
            }case 5: {
            	activity.toastNow("你与对方已是师徒关系了");
                activity.finish();
                return;
                
            }
            }
        }

        // Covers a non-zero returnCode and any result code without a case above.
        activity.toastNow("申请提交失败");
    }

}
