/*
 * Declares a pair of byte-array transforms, one to compress and one to decompress.
 */
package com.huawei.dms.protocol.compress;

public interface Compresser {
    byte[] compress(byte[] bytes);

    byte[] decompress(byte[] bytes);

}
