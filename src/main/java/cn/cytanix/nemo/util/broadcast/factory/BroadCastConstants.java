/*
 * Holds the broadcast module ids and a fixed set of BroadcastAction instances, built once when the
 * class loads. Each action combines an action name, one of the module ids and a type number. Some
 * actions also carry the fully qualified name of a task class, taken from Class.getName(). The
 * rest use the three-argument constructor, so they report a null task class name. Several actions
 * share a module, so the module id alone does not identify an action.
 */
package cn.cytanix.nemo.util.broadcast.factory;

import cn.cytanix.nemo.util.broadcast.task.yuyou.YuYouGetHeadTask;
import cn.cytanix.nemo.util.broadcast.task.yuyou.YuYouUpdateNameTask;

public class BroadCastConstants {

    /** >>>>>>>>>>>>>>>>>>>>>>>>>>> module*/
    public static final int BROAD_MODULE_BASE = 0;
    /**
     * Module ids run from 0 to 12 with no gaps and no repeats, so a new module needs a value
     * outside that run; the actions below refer to them by constant, not by number.
     */
    public static final int BROAD_MODULE_YUYOU = 1;
    public static final int BROAD_MODULE_YUCHOU = 2;
    public static final int BROAD_MODULE_CHAT = 3;
    public static final int BROAD_MODULE_PIC = 4;
    public static final int BROAD_MODULE_WORK_CYCLE = 5;
    public static final int BROAD_MODULE_YUBANG = 6;
    public static final int BROAD_MODULE_YUCHAO = 7;
    public static final int BROAD_MODULE_HOOK = 8;
    public static final int BROAD_MODULE_INVITE = 9;
    public static final int BROAD_MODULE_SWIPE = 10;
    public static final int BROAD_MODULE_TRACE = 11;
    public static final int BROAD_MODULE_HOME_CYCLE = 12;

    /** >>>>>>>>>>>>>>>>>>>>>>>>>>> BroadcastAction*/
    public static final BroadcastAction gActionBaseUpdatePedometer = new BroadcastAction("action_base_update_pedometer", BROAD_MODULE_BASE, 0, DefaultBroadTask.class.getName());
    /**
     * Task classes are named through Class.getName(), so the stored string stays equal to the
     * class's fully qualified name after a rename or move.
     */
    public static final BroadcastAction gActionYuyouUpdateName = new BroadcastAction("action_yuyou_update_name", BROAD_MODULE_YUYOU, 0, YuYouUpdateNameTask.class.getName());
    public static final BroadcastAction gActionYuyouGetHead = new BroadcastAction("action_yuyou_get_head", BROAD_MODULE_YUYOU, 2, YuYouGetHeadTask.class.getName());
    /**
     * Actions built with three arguments, like this one, have no task class, and
     * getTaskClassName() returns null for them.
     */
    public static final BroadcastAction gActionLetterUpdateMsg = new BroadcastAction("action_letter_update_command", BROAD_MODULE_YUCHOU, 0);
    public static final BroadcastAction gActionLetterSecondUpdateMsg = new BroadcastAction("action_letter_second_msg", BROAD_MODULE_YUCHOU, 0);
    public static final BroadcastAction gActionChatUpdateCommand = new BroadcastAction("action_chat_update_command", BROAD_MODULE_CHAT, 0);
    public static final BroadcastAction gActionPicCommand = new BroadcastAction("action_pic_command", BROAD_MODULE_PIC, 0);
    public static final BroadcastAction gActionPicYuBangCommand = new BroadcastAction("action_pic_yubang_command", BROAD_MODULE_PIC, 0);
    public static final BroadcastAction gActionWorkCycleUpdateMsg = new BroadcastAction("action_work_cycle_update_msg", BROAD_MODULE_WORK_CYCLE, 0);
    public static final BroadcastAction gActionHomeCycleUpdateMsg = new BroadcastAction("action_home_cycle_update_msg", BROAD_MODULE_HOME_CYCLE, 0);
    public static final BroadcastAction gActionYubangUpdateCommand = new BroadcastAction("action_yubang_update_command", BROAD_MODULE_YUBANG, 0);
    /**
     * This shares its action string with gActionYubangUpdateCommand and differs only in type 1, so
     * isCurrentAction reports the two as the same action.
     */
    public static final BroadcastAction gActionYubangPersonalUpdateMsg = new BroadcastAction("action_yubang_update_command", BROAD_MODULE_YUBANG, 1);
    public static final BroadcastAction gActionYuChaoUpdateMsg = new BroadcastAction("action_yuchao_update_msg", BROAD_MODULE_YUCHAO, 0);
    public static final BroadcastAction gActionHookUpdateMsg = new BroadcastAction("action_hook_update_msg", BROAD_MODULE_HOOK, 0);
    public static final BroadcastAction gActionUpdateContact = new BroadcastAction("action_update_contact", BROAD_MODULE_INVITE, 0, DefaultBroadTask.class.getName());
    /**
     * Actions in BROAD_MODULE_BASE mix DefaultBroadTask and DefaultBroadBundleTask, so the task
     * class is chosen per action, not per module.
     */
    public static final BroadcastAction gActionBaseRedPoint = new BroadcastAction("action_base_red_point", BROAD_MODULE_BASE, 1, DefaultBroadBundleTask.class.getName());
    public static final BroadcastAction gActionCircleWork = new BroadcastAction("action_circlework", BROAD_MODULE_WORK_CYCLE, 0, DefaultBroadTask.class.getName());
    public static final BroadcastAction gActionRankListRank = new BroadcastAction("action_ranklist", BROAD_MODULE_BASE, 1, DefaultBroadTask.class.getName());
    public static final BroadcastAction gActionCircleHome = new BroadcastAction("action_circlehome", BROAD_MODULE_HOME_CYCLE, 0, DefaultBroadTask.class.getName());
    public static final BroadcastAction gActionSwipeResultMsg = new BroadcastAction("action_swipe_result_msg", BROAD_MODULE_SWIPE, 0);
    public static final BroadcastAction gActionPoolMsg = new BroadcastAction("action_pool", BROAD_MODULE_BASE, 1, DefaultBroadBundleTask.class.getName());
    public static final BroadcastAction gActionFriendChatMsg = new BroadcastAction("action_tempchat", BROAD_MODULE_BASE, 1, DefaultBroadBundleTask.class.getName());
    public static final BroadcastAction gActionTrace = new BroadcastAction("action_trace", BROAD_MODULE_TRACE, 0);
    public static final BroadcastAction gTableRoom = new BroadcastAction("action_table_room", BROAD_MODULE_BASE, 1, DefaultBroadTask.class.getName());

}
