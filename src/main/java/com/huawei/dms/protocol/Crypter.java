/*
 * Declares two byte-array transforms, one to encrypt data and one to decrypt it.
 */
package com.huawei.dms.protocol;

public interface Crypter {

    /**
     * 加密
     **/
    byte[] encrypt(byte data[]);

    /**
     * 解密
     */
    byte[] decrypt(byte encrypted[]);
}
