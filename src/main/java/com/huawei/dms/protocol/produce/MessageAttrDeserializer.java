/*
 * Jackson deserializer for message attributes. It accepts either a JSON object, read directly as a
 * map, or an array of name/value entries flattened into one map.
 */
package com.huawei.dms.protocol.produce;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAttrDeserializer extends JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        // The current token decides the accepted shape; anything other than an array start is read
        // as an object.
        if(p.getCurrentToken() == JsonToken.START_ARRAY) {
            Map<String, Object> attrMap = new HashMap<String, Object>();
            List<Map<String, Object>> attrList = (List<Map<String, Object>>) p.readValueAs(List.class);
            // For example, [{"name":"a","value":1},{"name":"a","value":2}] gives {a=2}, because
            // later duplicates overwrite earlier ones. An entry with no name goes under the key
            // "null".
            attrList.forEach(attr -> attrMap.put(String.valueOf(attr.get("name")), attr.get("value")));
            return attrMap;
        } else {
            return (Map<String, Object>) p.readValueAs(Map.class);
        }
    }
}
