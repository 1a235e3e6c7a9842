/*
 * Orders RecordItem rows by sortKey with String.compareTo, i.e. by char value, so "#" precedes
 * digits and uppercase precedes lowercase.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class NameComparator implements Comparator<RecordItem> {

    final RecordRoster holder;
    NameComparator(RecordRoster holder) {
        this.holder = holder;
    }

    @Override
    public final int compare(RecordItem v1, RecordItem v2) {
        return v1.sortKey.compareTo(v2.sortKey);
    }
}
