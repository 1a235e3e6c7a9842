package com.cytanix.util.provider.tables;

/**
 * 工作秘书
 */
public class Secretary {

    /**
     * Shared authority for MessageReminder and RecordSecretary; their URIs differ only by table
     * name.
     */
    public static final String AUTHORITY = "com.cytanix.util.provider.tables.Secretary";
    public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
