/*
 * Catalogue of protocol errors, each pairing a numeric code with a format template. The static
 * helpers fill the template's %s with the given argument and wrap the result in a
 * ProtocolException that carries the code.
 */
package com.huawei.dms.protocol.exception;

public enum ProtocolError {
    
    COMMIT_STATUS_INVALID (40003, "Message ack status must be either 'success' or 'fail'. It should not be '%s'."),
    
    CONSUME_MODE_INVALID (40005, "ConsumeMode must be either '0' or '1'. It should not be '%s'."),
    
    BODY_FORMAT_INCORRECT (40010, "Invalid request format: %s."),
    
    MESSAGE_HANDLER_INCORRECT (40011, "Invalid message handler: %s.");
    
    private int errCode;
    
    private String errDesc;
    
    private ProtocolError(int errCode, String errDesc) {
        this.errCode = errCode;
        this.errDesc = errDesc;
    }

    public static ProtocolException bodyFormatIncorrect(String msg) {
        return createProtocolException(BODY_FORMAT_INCORRECT, msg);
    }
    
    public static ProtocolException commitStatusInvalid(String msg) {
        return createProtocolException(COMMIT_STATUS_INVALID, msg);
    }
    
    /**
     * The int is formatted through %s, so mode 2 gives "ConsumeMode must be either '0' or '1'. It
     * should not be '2'."
     */
    public static ProtocolException consumeModeInvalid(int consumeMode) {
        return createProtocolException(CONSUME_MODE_INVALID, consumeMode);
    }
    
    public static ProtocolException messageHandlerInvalid(String handler) {
        return createProtocolException(MESSAGE_HANDLER_INCORRECT, handler);
    }
    
    /**
     * String.format ignores extra arguments but throws MissingFormatArgumentException when there
     * are too few. For example, BODY_FORMAT_INCORRECT with "x" yields code 40010 and the message
     * "Invalid request format: x.".
     */
    public static ProtocolException createProtocolException(ProtocolError error, Object... args) {
        String msg = String.format(error.errDesc, args);
        return new ProtocolException(error.errCode, msg);
    }
}
