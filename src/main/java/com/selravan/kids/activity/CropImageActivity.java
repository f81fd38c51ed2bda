/*
 * Once the annotated views are bound, it decodes the picture from the launching intent's uri. It
 * then cuts the largest centred square, scales it to 300 by 300 pixels and shows it. The done
 * button hands that scaled bitmap back.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selravan.kids.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.InputStream;

/**
 * Crops the picture of the intent's data to its centre square; OK returns it as a Bitmap in extra
 * "data".
 */
@EActivity(R.layout.activity_crop_image)
public class CropImageActivity extends AppCompatActivity {
    private static final int SIZE = 300;

    @ViewById
    ImageView crop_image;

    private Bitmap cropped;

    @AfterViews
    void load() {
        Uri uri = getIntent().getData();
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            int side = Math.min(picture.getWidth(), picture.getHeight());
            // For a 400x300 picture, side is 300, so the square starts at x = (400-300)/2 = 50 and
            // y = 0.
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            cropped = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
            crop_image.setImageBitmap(cropped);
        } catch (Exception e) {
            // Any failure, including a null bitmap from an undecodable stream failing at getWidth,
            // ends the screen without setting a result, so the caller gets the default cancelled
            // result.
            finish();
        }
    }

    @Click
    void crop_done() {
        // The bitmap goes back as a Parcelable extra, and stays null if load never completed.
        setResult(RESULT_OK, new Intent().putExtra("data", cropped));
        finish();
    }
}
