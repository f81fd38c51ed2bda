package com.selravan.kids.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selravan.kids.R;

/**
 * The watch's QR code (its imei), for another phone to add the watch.
 */
public class WatchQRCodeDialog extends BaseDialog {
    private static final int SIZE = 480;
    private final String imei;

    public WatchQRCodeDialog(Context context, String imei) {
        super(context);
        this.imei = imei;
    }

    /** The QR code of the text, black on white. */
    static Bitmap qrCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watch_qr_code);
        ((TextView) findViewById(R.id.watch_qr_code_text)).setText(imei);
        try {
            ((ImageView) findViewById(R.id.watch_qr_code_image)).setImageBitmap(qrCode(imei == null ? "" : imei));
        } catch (WriterException ignored) {
        }
    }
}
