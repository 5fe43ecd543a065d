/*
 * Writes bitmaps as PNG files into folders on external storage and asks the media scanner to index
 * them so gallery apps can list them. saveImageToGallery names each file by timestamp and also
 * inserts it into MediaStore. saveImage names the file by a hash of the URL and returns the
 * existing path when that file is already there. fileIsExists and refreshPath only check paths or
 * request a rescan.
 */
package cn.garlelix.wallpp.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImgUtils {

    /**
     * 保存方法
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        //创建一个文件夹
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "wallpp";
        File fileDir = new File(savePath);
        //如果fileDir不存在则创建
        if (!fileDir.exists()) {
            // mkdir creates only the last folder and its result is not checked; if it fails, the
            // IOException comes when the stream is opened and the method returns false.
            fileDir.mkdir();
        }
        //文件路径+ 以当前时间为文件名的 .png 文件
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(fileDir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);//文件输出流，将内容写入指定的文件
            //压缩指定的图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 60, fileOutputStream);
            fileOutputStream.flush();   //刷新
            fileOutputStream.close();
            //图片插入
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // This scan request is sent whether or not compression succeeded; only the return
            // value depends on isSuccess.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            //如果成功了则通知系统相册更新图片
            if (isSuccess) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse(file.getAbsolutePath())));
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * The file name is the MD5 of url, so the same url reuses one file. Returns the saved path, or ""
     * on failure.
     */
    public static String saveImage(Context context, Bitmap bmp, String path, String url) {
        //创建一个文件夹
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "美美壁纸/";
        File fileDir = new File(savePath);
        //如果fileDir不存在则创建
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        //文件路径+ 以MD5为文件名的 .png 文件
        String fileName = MD5Utils.encode(url) + ".png";
        // When the file already exists, its path is returned without writing, so bmp is not used.
        if (fileIsExists(context, savePath + fileName)) {
            return savePath + fileName;
        }
        File file = new File(fileDir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);//文件输出流，将内容写入指定的文件
            //压缩指定的图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 60, fileOutputStream);
            fileOutputStream.flush();   //刷新
            fileOutputStream.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // Scans the external storage root with no MIME types. The completion callback does
            // nothing, so the method returns without waiting for the scan.
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {
                }
            });
            //如果成功了则返回保存路径
            if (isSuccess) {
                return savePath + fileName;
            } else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the same broadcast and root scan that saveImage runs after writing, for a file that is
     * already on disk.
     */
    public static void refreshPath(Context context, String path) {
        Uri uri = Uri.fromFile(new File(path));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String s, Uri uri) {
            }
        });
    }

    /**
     * Returns true only when the file exists. Otherwise it requests a scan of the path and of the
     * storage root and returns false, as it also does if any exception is thrown.
     */
    public static boolean fileIsExists(Context context, String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                return true;
            }
            // 最后扫描文件，确保是最新的
            Uri uri = Uri.fromFile(f);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {

                }
            });
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
