// Stand-in for the AppLovin SDK (not served by any registry here): fills an image view from a
// local (file://) image, scaled down to fit maxSize pixels. No network: other URLs leave the view
// as it was.
package com.applovin.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSize) {
        if (imageView == null || uri == null || !"file".equals(uri.getScheme())) {
            Log.w("AppLovinStandIn", "cannot populate image view from " + uri);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int largest = Math.max(bounds.outWidth, bounds.outHeight);
        while (maxSize > 0 && largest / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
        if (bitmap == null) {
            Log.w("AppLovinStandIn", "cannot decode " + uri);
            return;
        }
        imageView.setImageBitmap(bitmap);
    }
}
