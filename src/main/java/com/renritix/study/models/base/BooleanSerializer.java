/*
 * Converts booleans to and from JSON numbers: serialize writes 1 for true and 0 for false, and
 * deserialize reads the element as an int and falls back to a boolean reading, so both 1 and true
 * come back as true.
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

public class BooleanSerializer implements JsonDeserializer<Boolean>,JsonSerializer<Boolean> {


    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src ? 1 : 0);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Boolean boolResult = false;

        try {
            // Any other int, such as 0 or 2, gives false; the string "1" also parses as 1 and
            // gives true.
            boolResult = json.getAsInt() == 1;
        } catch (Exception ex) {

            try {
                // Reached for non-numeric values such as JSON true or "true"; if this also fails,
                // the result stays false.
                boolResult = json.getAsBoolean();
            } catch (Exception ex_f) {
            }

        }

        return boolResult;
    }

}
