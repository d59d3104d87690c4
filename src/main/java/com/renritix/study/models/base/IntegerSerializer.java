/*
 * Plugs into Gson for Integer in both directions. Writing emits the value unchanged. Reading
 * converts through double and returns 0 instead of throwing, so one malformed number does not
 * abort parsing the whole object.
 */
package com.renritix.study.models.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads ints leniently: "12" gives 12, 12.7 gives 12, and "" or anything unparsable gives 0.
 */
public class IntegerSerializer implements JsonDeserializer<Integer>, JsonSerializer<Integer> {

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // The cast truncates toward zero and saturates: 12.7 and -12.7 give 12 and -12, and
            // 3e10 gives Integer.MAX_VALUE. A string such as "abc" or "" throws inside getAsDouble
            // and ends in the catch.
            return (int) json.getAsDouble();
        } catch (Exception ex) {
            return 0;
        }
    }

}
