/*
 * Sends a request to take on the selected members as students and turns the room command's answer
 * into a toast. request builds a RoomSyncer from the activity's application and sends command 2
 * with the activity's roomCode, the requestType, the activity's crowCode and the id list. onResult
 * then reads the outcome. Each recognised result code shows its own message and finishes the
 * activity. A non-zero return code, or any result code without a case, shows the generic failure
 * toast instead.
 */
package com.cytanix.app.yuyou.teacher;

import java.util.ArrayList;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class ApplyStudentTask implements NetCallback {

    final YuyouAwardStudentListActivity activity;
    final int requestType;
    /**
     * The member ids to recruit, passed straight through to the room command.
     */
    final ArrayList ids;
    
    ApplyStudentTask(YuyouAwardStudentListActivity activity, int requestType, ArrayList ids) {
        this.activity = activity;
        this.requestType = requestType;
        this.ids = ids;
    }


    @Override
    public Object request() {
        // The fourth and fifth arguments are always 0 and null here. Only the request type and ids
        // change between calls.
        return new RoomSyncer(activity.application).sendRoomCommand(2, 
                activity.roomCode, requestType, 0, null, activity.crowCode, ids);
    }

    @Override
    public void onResult(int returnCode, Object extra) {
        if (returnCode == 0) {
            // When returnCode is 0, extra is read as an Integer result code. For example, 0 shows
            // the success toast and 33 the enrolment-full toast, and both close the screen.
            int result = (Integer) extra;
            switch (result) {
            case 0: {
                activity.toastNow("申请提交成功");
                activity.finish();
                
                return;
                
            } case 30: {
                activity.toastNow("抱歉，对方已有师父了");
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
                
            } case 31: {
                activity.toastNow("抱歉，该消息已过时");
                activity.finish();
                
                return;
                
            } case 33: {
                activity.toastNow("抱歉，报名人数已满");
                activity.finish();
                
                return;
            }
            }
        }

        // Reached for a non-zero returnCode or an unlisted result such as 34. The activity is not
        // finished on this path.
        activity.toastNow("申请提交失败");
    }

}
