/*
 * Defines the consume modes, one multicast and two broadcast. It maps integer codes back to modes
 * through a map keyed by ordinal, which is filled once when the enum loads.
 */
package com.huawei.dms.protocol.consume.entity;

import com.huawei.dms.protocol.exception.ProtocolError;

import java.util.HashMap;
import java.util.Map;

public enum ConsumeMode {

    MULTICAST,

    BROADCAST_EARLIEST,

    BROADCAST_LATEST,

    ;
    
    /**
     * Keys are ordinals 0 to 2, which match the numbers DmsConsumeModeSerializer writes.
     */
    private static Map<Integer, ConsumeMode> consumeModeMap = new HashMap<>();
    
    static {
        for (ConsumeMode mode : ConsumeMode.values()) {
            consumeModeMap.put(mode.ordinal(), mode);
        }
    }
    
    /**
     * Overloads the built-in valueOf(String). A null or unknown code, such as 3, misses the map
     * and throws the ProtocolError built for an invalid mode.
     */
    public static ConsumeMode valueOf(Integer mode) {
        ConsumeMode consumeMode = consumeModeMap.get(mode);
        if (consumeMode == null) {
            throw ProtocolError.consumeModeInvalid(mode);
        }
        
        return consumeMode;
    }
    
    /**
     * Returns false for MULTICAST and for null.
     */
    public static boolean isBroadcast(ConsumeMode mode) {
        return (mode == BROADCAST_EARLIEST || mode == BROADCAST_LATEST);
    }

}
