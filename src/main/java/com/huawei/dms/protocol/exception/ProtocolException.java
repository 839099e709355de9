package com.huawei.dms.protocol.exception;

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
     * Builds JSON text from the code and message, with the message inserted as is.
     */
    public String getErrorMsg() {
        return String.format("{\"error_code\":%d, \"message\":\"%s\"}", code, getMessage());
    }
}
