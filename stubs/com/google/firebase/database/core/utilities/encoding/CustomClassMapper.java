// Stand-in for Realtime Database's custom class mapper: converts a read value to a class through Gson.
package com.google.firebase.database.core.utilities.encoding;

import com.google.gson.Gson;

public class CustomClassMapper {
    private static final Gson gson = new Gson();

    public static <T> T convertToCustomClass(Object value, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(value), type);
    }
}
