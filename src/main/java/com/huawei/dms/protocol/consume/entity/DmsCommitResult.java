/*
 * Counts how many consumed records a commit request acknowledged. The constructor collects the
 * handlers marked successful and walks the consumed records in order. It counts only the unbroken
 * run of successes from the first record; everything else counts as failed. The counts can be
 * adjusted afterwards with failToSuccess.
 */
package com.huawei.dms.protocol.consume.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description: 提交消费消息响应信息
 */
public class DmsCommitResult {

    /**
     * 消息提交成功的数量
     */
    private int success;

    /**
     * 消息提交失败的数量
     */
    private int fail;

    public DmsCommitResult() {

    }

    /**
     * Here is an example. Records h1, h2, h3 with h1 and h3 committed give success 1 and fail 2.
     */
    public DmsCommitResult(DmsCommitRequest request, List<DmsConsumeRecord> consumeRecords) {
        this.success = calcValidSuccessCount(request, consumeRecords);
        // Failures are counted against the consumed records, not against the request items. Extra
        // items in the request therefore do not change fail.
        this.fail = consumeRecords.size() - this.success;
    }

    /**
     * No bounds are checked here. A count larger than fail drives fail negative.
     */
    public void failToSuccess(int count) {
        this.success += count;
        this.fail -= count;
    }

    @JsonIgnore
    public int getServerSuccessCount() {
        return getSuccess();
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getFail() {
        return fail;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    protected Set<String> collectSuccessHandlerSet(DmsCommitRequest request) {
        Set<String> handlerSet = new HashSet<String>();
        for (DmsCommitItem item : request.getMessage()) {
            // This unboxes the status, so an item with a null status throws a
            // NullPointerException. Items whose status is false are skipped.
            if (!item.isStatus()) {
                continue;
            }
            handlerSet.add(item.getHandler());
        }
        return handlerSet;
    }

    /**
     * 只统计从第一条开始连续提交成功的消息数量
     */
    protected int calcValidSuccessCount(DmsCommitRequest request, List<DmsConsumeRecord> consumeRecords) {
        Set<String> successHandlerSet = collectSuccessHandlerSet(request);
        // When no item was successful, the method returns 0 without scanning the records.
        if (successHandlerSet.isEmpty()) {
            return 0;
        }
        int validSuccessCount = 0;
        // Record order matters. The first record whose handler is not in the set ends the count,
        // even if later records are in it.
        for (int idx = 0; idx < consumeRecords.size(); idx++) {
            DmsConsumeRecord record = consumeRecords.get(idx);
            // Duplicate handlers in the request collapse in the set, so one committed handler can
            // match several records that share it.
            if (!successHandlerSet.contains(record.getHandler())) {
                break;
            }
            validSuccessCount++;
        }
        return validSuccessCount;
    }

}
