/*
 * Data for one tide row. Equality and hash use only position, so two items with the same position
 * are equal whatever their entity code.
 */
package com.cytanix.app.yuchao.model;

import com.cytanix.util.struct.session.Participant;

import java.util.List;

public final class YuChaoItem
{
	public long position;
	public long entityCode;
	public String updateTime;
	public int newFlag;
	public int kind;
	
	public long extraCode;
	public List<Participant> items;
	public int count;
	public long lastMessageId;
	public boolean locked;
	public boolean active;
	public int rank;
	public int status;
	public boolean visible;
	public boolean hasTower;
	public boolean hasPool;
	
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        YuChaoItem inner = (YuChaoItem) obj;
        if (position != inner.position) return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Folds the 64-bit position into 32 bits the same way Long.hashCode does; e.g. position 5
        // hashes to 5.
        return (int) (position ^ (position >>> 32));
    }
}
