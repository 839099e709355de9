/*
 * Encryption hook that transforms whole byte arrays in each direction.
 */
package com.huawei.dms.protocol.crypt;

public interface DmsCrypter {

    public byte[] encrypt(byte[] data);
    
    public byte[] decrypt(byte[] data);
}
