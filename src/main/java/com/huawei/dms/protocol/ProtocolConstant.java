/*
 * Gathers shared protocol constants: numeric literals and masks, charset names, canonical Java
 * type names, HTTP parameter names, TCP markers and consume tag modes. Nothing here is computed
 * beyond the type names, which are resolved when the class loads.
 */
package com.huawei.dms.protocol;

public class ProtocolConstant {

    /**
     * Each of these constants has the same value as its name, for example SEVEN is 7.
     */
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int TEN = 10;
    /**
     * These are low-bit masks of one to seven bytes. For example, OXFF keeps only the low 8 bits
     * of a value.
     */
    public static final int OXFF = 0xFF;
    public static final int OXFFFF = 0xFFFF;
    public static final int OXFFFFFF = 0xFFFFFF;
    /**
     * As an int, this literal is -1 with all 32 bits set. Masking an int with it leaves the int
     * unchanged.
     */
    public static final int OXFFFFFFFF = 0xFFFFFFFF;
    /**
     * These long masks keep the low 5, 6 and 7 bytes. For example, OXFFFFFFFFFF keeps 40 bits.
     */
    public static final long OXFFFFFFFFFF = 0xFFFFFFFFFFL;
    public static final long OXFFFFFFFFFFFF = 0xFFFFFFFFFFFFL;
    public static final long OXFFFFFFFFFFFFFF = 0xFFFFFFFFFFFFFFL;

    /**
     * These are charset names in the form accepted by String and Charset lookups. GBK is spelled
     * in lower case, which charset lookup accepts because it ignores case.
     */
    public static final String UTF8 = "UTF-8";
    public static final String UTF16 = "UTF-16";
    public static final String GBK = "gbk";

    // java type definition
    public static final String BYTE_CLASS_NAME = Byte.class.getCanonicalName();
    /**
     * Wrapper and primitive names are stored in pairs, such as java.lang.Byte and byte. Both forms
     * must be checked when comparing a type by its name string.
     */
    public static final String BYTE_TYPE_NAME = byte.class.getCanonicalName();
    public static final String INTEGER_CLASS_NAME = Integer.class.getCanonicalName();
    public static final String INTEGER_TYPE_NAME = int.class.getCanonicalName();
    public static final String FLOAT_CLASS_NAME = Float.class.getCanonicalName();
    public static final String FLOAT_TYPE_NAME = float.class.getCanonicalName();
    public static final String DOUBLE_CLASS_NAME = Double.class.getCanonicalName();
    public static final String DOUBLE_TYPE_NAME = double.class.getCanonicalName();
    public static final String LONG_CLASS_NAME = Long.class.getCanonicalName();
    public static final String LONG_TYPE_NAME = long.class.getCanonicalName();
    public static final String BOOLEAN_CLASS_NAME = Boolean.class.getCanonicalName();
    public static final String BOOLEAN_TYPE_NAME = boolean.class.getCanonicalName();

    /**
     * Holds java.lang.String, which is the canonical name of String.
     */
    public static final String STRING_CLASS_NAME = String.class.getCanonicalName();
    
    /**
     * This is the key under which a response carries its status.
     */
    public static final String RESPONSE_STATUS_KEY = "status";
    

    // http request params
    public static final String TOKEN_PARAM = "x-auth-token";
    /**
     * These are the names of the HTTP request parameters for access key, project id, signature and
     * timestamp.
     */
    public static final String AK_PARAM = "ak";
    public static final String PROJECT_ID_PARAM = "projectId";
    public static final String AK_SK_SIGN = "ak-sk-sign";
    public static final String TIMESTAMP_PARAM = "timestamp";
    

    // tcp param definition
    public static final String TCP_MAGIC = "dms.tcp";

    /**
     * This is a boxed Integer, so comparisons against it should use equals rather than ==.
     */
    public static final Integer MSG_ONE_WAY_FLAG = 1;

    // tcp message headers
    public static final String MSG_TYPE_HEAD_FIELD = "mt";

    //consume tag
    public static final String CONSUME_TAG_TYPE_OR = "or";
    
    /**
     * This is the alternative to CONSUME_TAG_TYPE_OR, which DmsConsumeConfig uses as its default
     * tag type.
     */
    public static final String CONSUME_TAG_TYPE_AND = "and";

}
