package com.ZalreTec.B668SelfieCameraExpert.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap and file helper singleton: view capture, JPEG saving into the app folder under external
 * storage, gallery registration, sampled decoding and rotation.
 */
public class ImageHelper {

    private static final String appFolder = "SelfieCamera";

    private static ImageHelper instance;

    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    private ImageHelper() {

    }

    /**
     * Draws the view as it is laid out into a new bitmap; null while the view has no size.
     */
    public Bitmap captureView(View view) {
        // A view that has not been laid out yet reports a size of 0, and createBitmap throws on a
        // zero width or height; hence the early null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG to path, creating missing folders; returns path, or null when
     * nothing could be written.
     */
    public String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A failed mkdirs is not checked here. It shows up as the FileNotFoundException below,
        // which returns null.
        if (parent != null && !parent.exists())
            parent.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 95 of 100. A false result returns null but leaves whatever was already
            // written at path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out))
                return null;
            out.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // close runs on every path, including the early null return. A close failure is only
            // printed, and the value already chosen is still returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A new file name in the app folder, e.g. IMG_20240101_120000_123.jpg.
     */
    public File createOutputFile(Context context, String extension) {
        return createFile(context, null, extension);
    }

    /**
     * A new file name in the app folder, or in its subFolder when one is given. The context is not
     * needed and may be null. The folders are created; the file itself is not.
     */
    public File createFile(Context context, String subFolder, String extension) {
        // Files go under the shared external storage root, not app-private storage, so writing
        // them needs the storage permission.
        File folder = new File(Environment.getExternalStorageDirectory(), appFolder);
        if (subFolder != null)
            folder = new File(folder, subFolder);
        if (!folder.exists())
            folder.mkdirs();
        // Locale.US keeps the digits ASCII whatever the device locale is. SSS adds milliseconds,
        // so names differ unless two files are asked for within the same millisecond.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(folder, name + extension);
        // Two files asked for within the same millisecond get a counter.
        for (int i = 1; file.exists(); i++)
            file = new File(folder, name + "_" + i + extension);
        return file;
    }

    /**
     * Registers a saved JPEG with the media store so galleries list it.
     */
    public void addToGallery(Context context, String path) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, e.g. now = 5000123 gives 5000.
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Decodes the file halving its size until it fits in maxWidth x maxHeight; null when the file
     * cannot be decoded.
     */
    public Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated. An undecodable file sets them to -1, so the loop below stops at once and the
        // second decode returns null.
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // Only powers of two are tried. For example, 4000x3000 into 1024x1024: at 2 the width is
        // 2000, too wide; at 4 it is 1000x750, which fits, so sampleSize is 4. maxWidth and
        // maxHeight must not be negative.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight)
            sampleSize *= 2;

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Returns a new bitmap turned clockwise by degrees; the source is left as it is.
     */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result is sized to the rotated bounds, so 90 degrees swaps width and height, e.g.
        // 800x600 becomes 600x800. filter=true smooths the pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
