package com.huawei.dms.protocol.exception;

import com.fasterxml.jackson.core.io.JsonStringEncoder;

public class ProtocolException extends RuntimeException {

    private static final long serialVersionUID = -4081406689900661325L;

    private int code;
    
    public ProtocolException(int code, String msg) {
        super(msg);
        this.code = code;
    }
    
    public int getCode() {
        return code;
    }
    
    /**
     * Builds JSON text from the code and message, with the message escaped as a JSON string.
     */
    public String getErrorMsg() {
        return String.format("{\"error_code\":%d, \"message\":\"%s\"}", code,
                new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(getMessage()))));
    }
}
