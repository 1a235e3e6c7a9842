package com.cytanix.app.provider;

public class StepTables {
	public static final String AUTHORITY = "com.cytanix.app.provider.StepTables";
    public static final String URI_FORMAT = "content://" + StepTables.AUTHORITY + "/";

	public StepTables() { }
}
