/*
 * Writes whole-valued doubles as JSON integers and leaves others as they are, so 3.0 is written as
 * 3 while 2.5 stays 2.5.
 */
package com.renritix.study.models.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DoubleSerializer implements JsonSerializer<Double> {
    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return src == src.longValue() ? new JsonPrimitive(src.longValue()) : src.toString().equals("") ? new JsonPrimitive(0) : new JsonPrimitive(src);
    }
}
