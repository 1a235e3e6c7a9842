/*
 * Value object for one broadcast: the prefixed action string, a module id, a type number and an
 * optional task class name, all fixed at construction since no setters exist.
 */
package cn.cytanix.nemo.util.broadcast.factory;

public class BroadcastAction {

    private int module;
    private int type;
    private String action;
    private String taskClassName;

    public BroadcastAction(String action, int module, int typ) {
        // The prefix is joined with no separator: "action_pool" becomes
        // "com.cytanix.appaction_pool".
        this.action = "com.cytanix.app" + action;
        this.module = module;
        this.type = typ;
    }

    public BroadcastAction(String action, int module, int typ, String taskName) {
        this.module = module;
        this.type = typ;
        this.action = "com.cytanix.app" + action;
        this.taskClassName = taskName;
    }

    public String getAction() {
        return action;
    }

    public int getModule() {
        return module;
    }

    public String getTaskClassName() {
        return taskClassName;
    }

    public int getType() {
        return type;
    }

    /**
     * Compares only the action strings, so two actions with different modules or types but the
     * same name count as equal; a null argument throws NullPointerException.
     */
    public boolean isCurrentAction(BroadcastAction other) {
        return this.action.equals(other.getAction());
    }

}
