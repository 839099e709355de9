/*
 * Lists the request operations, including topic and group management and batch message calls. Each
 * operation's code is its ordinal, so inserting or reordering constants changes every code after
 * that point. getOper maps a code back to its operation.
 */
package com.huawei.dms.protocol;

public enum Operation {
    PRODUCE,
    CONSUME,
    COMMIT,
    
    CREATE_TOPIC,
    DELETE_TOPIC,
    QUERY_TOPIC_LIST,
    QUERY_TOPIC_STATUS,
    CREATE_GROUP,
    DELETE_GROUP,
    
    UNKNOWN,
    
    PRODUCE_MESSAGES,
    CONSUME_MESSAGES,
    COMMIT_MESSAGES
    ;

    
    public byte getOperCode() {
        return (byte) this.ordinal();
    }
    
    /**
     * Scans all constants linearly. A code with no matching ordinal yields UNKNOWN, for example 13
     * or any negative byte.
     */
    public static Operation getOper(byte code) {
        for (Operation oper : Operation.values()) {
            if (oper.ordinal() == code) {
                return oper;
            }
        }
        return UNKNOWN;
    }
}
