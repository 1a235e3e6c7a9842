package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.ProductInfo;

/**
 * countText reads like "12人"; backgroundRes alternates between kept rows.
 */
public final class WorkbookEntry extends ProductInfo {

    public String countText;

    public int backgroundRes;

    public long groupId;

    public boolean isDept;

}
