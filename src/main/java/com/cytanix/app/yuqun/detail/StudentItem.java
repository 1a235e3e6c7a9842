/*
 * Cell data for the member grid. Members keep type 0, while types 1, 2 and 3 mark the add, delete
 * and filler cells.
 */
package com.cytanix.app.yuqun.detail;

final class StudentItem {

    final YuqunStudentAdapter owner;

    // 内部变量
    long code;
    int type;
    String nickname;
    boolean online;

    StudentItem(YuqunStudentAdapter owner) {
        this.owner = owner;
    }

}
