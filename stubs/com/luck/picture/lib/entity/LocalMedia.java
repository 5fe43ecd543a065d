// Stand-in for PictureSelector 2.x LocalMedia: one chosen image, as a local file path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The platform picker does not crop, so there is no cropped copy. */
    public boolean isCut() {
        return false;
    }

    /** No cropped copy exists; the original stands in. */
    public String getCutPath() {
        return path;
    }

    /** The platform picker does not compress, so there is no compressed copy. */
    public boolean isCompressed() {
        return false;
    }

    /** No compressed copy exists; the original stands in. */
    public String getCompressPath() {
        return path;
    }
}
