package com.velnotro.faceapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** Writes the bitmap as a new JPEG into MyFaceApp on external storage, the folder GalleryActivity lists. */
    public static String saveBitmapToLocal(Bitmap bitmap, Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), "MyFaceApp");
        folder.mkdirs();
        File file = new File(folder, "FaceApp_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
