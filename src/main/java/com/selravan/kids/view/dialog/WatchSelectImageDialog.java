package com.selravan.kids.view.dialog;

import android.content.Context;
import android.os.Bundle;

import com.selravan.kids.R;

/**
 * Asks where a new picture comes from: the camera or the album.
 */
public class WatchSelectImageDialog extends BaseDialog {
    public interface OnSelectListener {
        void clickCamera();

        void clickAlbum();
    }

    private final OnSelectListener listener;

    public WatchSelectImageDialog(Context context, OnSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_image);
        findViewById(R.id.select_image_camera).setOnClickListener(v -> {
            dismiss();
            listener.clickCamera();
        });
        findViewById(R.id.select_image_album).setOnClickListener(v -> {
            dismiss();
            listener.clickAlbum();
        });
    }
}
