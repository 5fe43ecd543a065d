package cn.garlelix.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences access by file name. getInstance() uses the default file; getInstance(name)
 * a named one (one instance per name). Every write is applied at once.
 */
public class SPUtil {

    private static final String DEFAULT_NAME = "core_sp";
    private static final Map<String, SPUtil> INSTANCES = new HashMap<>();

    private final String spName;

    private SPUtil(String spName) {
        this.spName = spName;
    }

    public static SPUtil getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized SPUtil getInstance(String spName) {
        SPUtil spUtil = INSTANCES.get(spName);
        if (spUtil == null) {
            spUtil = new SPUtil(spName);
            INSTANCES.put(spName, spUtil);
        }
        return spUtil;
    }

    private SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    /**
     * Removes every key of this file.
     */
    public void clean(Context context) {
        sp(context).edit().clear().apply();
    }
}
