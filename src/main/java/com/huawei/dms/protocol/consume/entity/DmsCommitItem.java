/*
 * Holds one commit entry: a consume handler, whether it was committed, and whether to redeliver
 * it. The setters keep status and redeliver linked: redeliver true forces status true, and status
 * false clears redeliver. The constructors assign fields directly and skip this link. The status
 * field uses custom JSON converters.
 */
package com.huawei.dms.protocol.consume.entity;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

public class DmsCommitItem {
    public static final String SUCC = "success";

    public static final String FAIL = "fail";

    /**
     * 消费者消费消息后生成的句柄
     */
    private String handler;

    /**
     * 提交消费消息状态，默认false，如果成功，设置成true
     */
    @JsonSerialize(using = DmsCommitStatusSerializer.class)
    @JsonDeserialize(using = DmsCommitStatusDeserializer.class)
    private Boolean status = false;

    /**
     * commit消息后，是否重新投递消息，默认false。
     * 设置为true时status同时设置为true；status设置为false时此值重置为false
     */
    private Boolean redeliver = false;

    public DmsCommitItem() {

    }

    /**
     * This constructor always sets redeliver to false.
     */
    public DmsCommitItem(String handler, boolean status) {
        this.handler = handler;
        this.status = status;
        this.redeliver = false;
    }

    /**
     * This constructor assigns the fields without the setter rule. Passing status false with
     * redeliver true gives an item the setters would never produce.
     */
    public DmsCommitItem(String handler, boolean status, boolean redeliver) {
        this.handler = handler;
        this.status = status;
        this.redeliver = redeliver;
    }
    
    /**
     * Returns a Boolean that can be null after setStatus(null). Callers that unbox it, such as
     * DmsCommitResult, then throw.
     */
    public Boolean isStatus() {
        return status;
    }

    /**
     * A null status leaves redeliver unchanged. Only an explicit false clears it.
     */
    public void setStatus(Boolean status) {
        this.status = status;
        if (this.status != null && !this.status) {
            this.redeliver = false;
        }
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    /**
     * The parameter is unboxed, so passing null throws a NullPointerException after the field is
     * already set. Passing false leaves status untouched.
     */
    public void setRedeliver(Boolean redeliver) {
        this.redeliver = redeliver;
        if (redeliver) {
            this.status = true;
        }
    }

    public Boolean isRedeliver() {
        return redeliver;
    }

}
