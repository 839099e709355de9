/*
 * Computes a request signature as the Base64 form of the SHA-256 digest of ak, sk, timestamp,
 * projectId and the UTF-8 body text, joined in that order. ak, timestamp and projectId are read
 * from the entity's header fields, and sk is passed in. Any failure while hashing or encoding is
 * rethrown as a bodyFormatIncorrect ProtocolError.
 */
package com.huawei.dms.protocol.utils;

import com.huawei.dms.protocol.ProtocolConstant;
import com.huawei.dms.protocol.entity.OperEntity;
import com.huawei.dms.protocol.exception.ProtocolError;

import java.security.MessageDigest;
import java.util.Base64;

public class TcpSignUtils
{
    public static String signRequest(OperEntity operEntity, String sk)
    {
        String ak = operEntity.getHeadField(ProtocolConstant.AK_PARAM);
        Long timestamp = operEntity.getHeadField(ProtocolConstant.TIMESTAMP_PARAM);
        String projectId = operEntity.getHeadField(ProtocolConstant.PROJECT_ID_PARAM);
        if (StringUtils.checkStringEmpty(ak, sk, projectId))
        {
            throw ProtocolError.bodyFormatIncorrect("ak, sk, projcetId, timestamp cannot be null or empty.");
        }
        
        try
        {
            StringBuilder sb = new StringBuilder();
            sb.append(ak);
            sb.append(sk);
            sb.append(timestamp);
            sb.append(projectId);
            byte[] bodyBytes = operEntity.getBody();
            // A null body adds nothing, so it gives the same digest as an empty body.
            if (bodyBytes != null)
            {
                sb.append(new String(bodyBytes, "UTF-8"));
            }
            
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(md.digest(sb.toString().getBytes("UTF-8")));
        }
        catch (Throwable t)
        {
            throw ProtocolError.bodyFormatIncorrect(t.getMessage());
        }
    }
}
