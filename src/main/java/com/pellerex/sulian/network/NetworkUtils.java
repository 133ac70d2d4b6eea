/*
 * Parses a JSON string into an instance of cls, using a Gson that registers
 * NullStringToEmptyAdapterFactory.
 */
package com.pellerex.sulian.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellerex.sulian.network.helper.NullStringToEmptyAdapterFactory;

public class NetworkUtils {

    public static <T> T parseJson(String jsonData, Class<T> cls) {
        // A new Gson is built on every call.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(
                new NullStringToEmptyAdapterFactory()).create();
        return gson.fromJson(jsonData, cls);
    }

}
