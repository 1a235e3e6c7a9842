/*
 * Orders ClassifiedItem entries by sortKey with case-sensitive String.compareTo, so '#' (35) sorts
 * before 'A' (65) and 'a' (97).
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class ClassifiedComparator implements Comparator<ClassifiedItem> {

    final ClassifiedList owner;

    ClassifiedComparator(ClassifiedList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ClassifiedItem a, ClassifiedItem b) {
        return a.sortKey.compareTo(b.sortKey);
    }
}
