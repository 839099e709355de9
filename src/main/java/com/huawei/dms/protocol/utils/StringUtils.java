/*
 * Checks strings for null or empty only, so whitespace counts as content. checkStringEmpty returns
 * at the first such argument and returns false when it is called with no arguments.
 */
package com.huawei.dms.protocol.utils;

public class StringUtils
{
    public static boolean isEmpty(String str)
    {
        return str == null || str.isEmpty();
    }
    
    // true when any argument is null or empty
    public static boolean checkStringEmpty(String... strs)
    {
        for (String str : strs)
        {
            if (isEmpty(str))
            {
                return true;
            }
        }
        return false;
    }
}
