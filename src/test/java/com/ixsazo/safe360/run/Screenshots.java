/*
 * Renders an already laid-out view into an ARGB_8888 bitmap and saves that bitmap as a PNG file,
 * so the usual order is render, then write.
 */
package com.ixsazo.safe360.run;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view tree into a Bitmap (Robolectric native graphics) and writes it as PNG. */
public final class Screenshots {
    private Screenshots() {}

    public static Bitmap render(View root) {
        // A zero width or height would make createBitmap fail, so a view that has not been
        // measured and laid out is rejected here with its size in the message.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            throw new IllegalStateException("view not laid out: " + root.getWidth() + "x" + root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File write(Bitmap bitmap, File file) throws IOException {
        // Taking the absolute path first gives a plain relative name like "shot.png" a real parent
        // directory to create.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false rather than throwing, so that result is
            // turned into an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG compression failed");
            }
        }
        return file;
    }
}
