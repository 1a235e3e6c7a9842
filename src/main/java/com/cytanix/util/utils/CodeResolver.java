/*
 * Maps an instruction type and its ids to a local code: type 1 keeps groupId, type 4 picks a code
 * from recordType, eight listed types give 0, and any other type gives id.
 */
package com.cytanix.util.utils;

/**
 * 将指令类型(type)转换为本地代码(code)
 */
public final class CodeResolver {
    
    private static CodeResolver instance = null;

    /**
     * 
     * @param type 需要转换的类型
     * @param id 原始的id
     * @param groupId 类型为1时原样返回
     * @param recordType 类型下的子类型
     * @return code
     */
    public static long resolveCode(int type, long id, long groupId, int recordType) {
        long code = groupId;
        if (type != 1) {
            if (type == 4) {
                // Only recordType 1, 2, 3, 4 and 8 map, to 10000 through 10004 in that order; e.g.
                // resolveCode(4, 7, 9, 8) returns 10004, and any other recordType returns 0.
                if (recordType == 1) {
                    code = 10000L;
                } else if (recordType == 2) {
                    code = 10001L;
                } else if (recordType == 3) {
                    code = 10002L;
                } else if (recordType == 4) {
                    code = 10003L;
                } else if (recordType == 8) {
                    code = 10004L;
                } else {
                    code = 0;
                }
            } else if (type != 16 && type != 128 && type != 130 && type != 131 && type != 15
                    && type != 25 && type != 11 && type != 12) {
                // e.g. resolveCode(2, 7, 9, 0) returns the id, 7.
                code = id;
            } else {
                code = 0;
            }
        }
        return code;
    }
    
    public static CodeResolver getInstance() {
        if (instance == null) {
            instance = new CodeResolver();
        }
        return instance;
    }
}
