package com.cytanix.common.provider;

/**
 * Arguments of a provider query that a query hook ("queryExtFuncName" of a URI entry) may
 * rewrite before ProviderHelper runs it; pathFormats add a where clause per URI path segment.
 */
public class QueryArgs {
	public int uriCode;
	public String[] pathFormats;
	public String selection;
	public String[] selectionArgs;
	public String groupBy;
	public String having;
	public String sortOrder;
	public String limit;
}
