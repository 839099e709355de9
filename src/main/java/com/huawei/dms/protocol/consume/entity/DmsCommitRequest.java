/*
 * Carries the list of commit items sent in one commit request.
 */
package com.huawei.dms.protocol.consume.entity;

import java.util.Collections;
import java.util.List;

/**
 * @Description: commit消息请求
 */
public class DmsCommitRequest {

    /**
     * This is one shared instance. Its list is Collections.emptyList(), so adding to the list
     * throws, and calling setMessage on it affects every user.
     */
    public static final DmsCommitRequest EMPTY = new DmsCommitRequest();

    /**
     * 消息commit列表
     */
    private List<DmsCommitItem> message = Collections.emptyList();

    public List<DmsCommitItem> getMessage() {
        return message;
    }

    /**
     * Stores the caller's list reference without copying it. A null list would make
     * DmsCommitResult fail when it iterates.
     */
    public void setMessage(List<DmsCommitItem> message) {
        this.message = message;
    }

}
