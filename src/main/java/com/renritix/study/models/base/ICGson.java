/*
 * Builds one shared Gson on the first call to getInstance and returns that same object afterwards.
 * The builder gets custom adapters for Boolean, Double and Integer, each registered for both the
 * wrapper class and the primitive type. It also gets a factory that supplies StringNullAdapter for
 * String values, so a JSON null string reads back as "" instead of null.
 */
package com.renritix.study.models.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ICGson {

    /**
     * Stays null until the first getInstance call; later calls return it without rebuilding.
     */
    private static Gson gson = null;

    public static Gson getInstance() {

        if (gson != null) {

            return gson;

        } else {

            GsonBuilder gsonBuilder = new GsonBuilder();

            BooleanSerializer booleanSerializer = new BooleanSerializer();
            DoubleSerializer doubleSerializer = new DoubleSerializer();
            IntegerSerializer integerSerializer = new IntegerSerializer();

            gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
            gsonBuilder.registerTypeAdapter(Boolean.TYPE, booleanSerializer);

            gsonBuilder.registerTypeAdapter(Double.class, doubleSerializer);
            gsonBuilder.registerTypeAdapter(Double.TYPE, doubleSerializer);

            gsonBuilder.registerTypeAdapter(Integer.class, integerSerializer);
            gsonBuilder.registerTypeAdapter(Integer.TYPE, integerSerializer);

            gsonBuilder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory());

            gson = gsonBuilder.create();

            return gson;

        }

    }

    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        @SuppressWarnings({"rawtypes", "unchecked"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                // Returning null tells Gson that this factory does not handle the type, so Gson
                // moves on to its other adapters.
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    public static class StringNullAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // JsonReader.nextString also returns number tokens in their text form, so 12 becomes
            // "12".
            return reader.nextString();
        }

        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

}
