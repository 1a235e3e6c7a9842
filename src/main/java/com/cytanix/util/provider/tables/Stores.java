package com.cytanix.util.provider.tables;

public class Stores {

    /**
     * One authority for ApNeighbor, HaochangDir and RecordStore; the table name selects the table.
     */
    public static final String AUTHORITY = "com.cytanix.util.provider.tables.Stores";
    public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
