package cn.garlelix.wallpp.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between JSON strings and beans with one shared Gson.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String object2JsonStr(Object object) {
        return gson.toJson(object);
    }

    public static <T> T convertEntity(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array into a list of clazz. An empty or null string gives an empty list.
     */
    public static <T> List<T> convertEntities(String json, Class<T> clazz) {
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
