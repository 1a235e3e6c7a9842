/*
 * Carries a list type and two ids that both summary screens give to SumListAdapter: types 0–3 from
 * SumActivity, and 4 and 5 from SumCompanyActivity.
 */
package com.cytanix.app.facework.dropdown;

import com.cytanix.util.chat.params.FaceViewParams;

public final class SumParams extends FaceViewParams
{
    public int type;

    public long code;

    public long group;
    
    

    public SumParams(int type, long code, long group) {
		super();
		this.type = type;
		this.code = code;
		this.group = group;
	}
}
