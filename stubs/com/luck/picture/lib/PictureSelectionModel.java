// Stand-in for PictureSelector 2.x PictureSelectionModel: the option chain behind openGallery.
// forResult opens the platform's image picker. The picker has no grid, preview, camera, crop or
// compression options, so those calls are accepted and change nothing.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    private final Activity activity;
    private int maxSelectNum = 9;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) { return this; }

    public PictureSelectionModel previewImage(boolean enable) { return this; }

    public PictureSelectionModel isCamera(boolean enable) { return this; }

    public PictureSelectionModel imageFormat(String suffix) { return this; }

    public PictureSelectionModel isZoomAnim(boolean enable) { return this; }

    public PictureSelectionModel sizeMultiplier(float multiplier) { return this; }

    public PictureSelectionModel enableCrop(boolean enable) { return this; }

    public PictureSelectionModel compress(boolean enable) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel hideBottomControls(boolean hide) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }

    public PictureSelectionModel showCropFrame(boolean show) { return this; }

    public PictureSelectionModel showCropGrid(boolean show) { return this; }

    public PictureSelectionModel openClickSound(boolean enable) { return this; }

    public PictureSelectionModel cropCompressQuality(int quality) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public PictureSelectionModel synOrAsy(boolean sync) { return this; }

    public PictureSelectionModel scaleEnabled(boolean enable) { return this; }

    public PictureSelectionModel isDragFrame(boolean enable) { return this; }

    /** Opens the image picker; the choice comes back to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The platform picker takes no count, so maxSelectNum only switches multiple choice on,
        // and the result holds the platform's content URIs rather than the library's selection
        // list.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
