/*
 * Carries a batch of produce records as one list under the property name messages.
 */
package com.huawei.dms.protocol.produce;

import java.util.List;

public class DmsBatchProduceRequest {

    private List<DmsProduceRecord> messages;

    public List<DmsProduceRecord> getMessages() {
        return messages;
    }

    public void setMessages(List<DmsProduceRecord> messages) {
        this.messages = messages;
    }

}
