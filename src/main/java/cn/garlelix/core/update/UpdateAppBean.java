/*
 * Gson fills these fields from the JSON keys of the same names. UpdateAppManager decides on
 * isUpdate, and UpdateDialog reads the rest through the getters.
 */
package cn.garlelix.core.update;

import java.io.Serializable;

/**
 * The update server's reply: {"update":"Yes"|"No","new_version":"...","apk_file_url":"...",
 * "update_log":"...","target_size":"..."}.
 */
public class UpdateAppBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String update;
    private String new_version;
    private String apk_file_url;
    private String update_log;
    private String target_size;

    /**
     * True when the server offers a newer version ("Yes").
     */
    public boolean isUpdate() {
        // The literal comes first, so a missing "update" key (null) gives false rather than
        // throwing. Case is ignored, so "yes" counts too.
        return "Yes".equalsIgnoreCase(update);
    }

    public String getUpdate() {
        return update;
    }

    public String getNew_version() {
        return new_version;
    }

    public String getApk_file_url() {
        return apk_file_url;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getTarget_size() {
        return target_size;
    }
}
