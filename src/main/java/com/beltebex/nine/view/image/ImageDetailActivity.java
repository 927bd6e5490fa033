/*
 * Opens one comment picture full screen. The picture comes from the serialized ImageClickEntity in
 * the intent and is loaded with Glide into a single ImageView that closes the screen when tapped.
 */
package com.beltebex.nine.view.image;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.ImageClickEntity;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

/**
 * A comment's picture in full size (extra "imageInfo": the pictures and the one to show); a tap closes it.
 */
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ImageClickEntity image = (ImageClickEntity) getIntent().getSerializableExtra("imageInfo");
        // The entity's index picks the picture out of the list it carries.
        FileInfo file = image.getFileInfoArrayList().get(image.getIndex());
        ImageView imageView = findViewById(R.id.image_detail);
        imageView.setOnClickListener(this);
        // The full-size url is used when present; a null url falls back to the thumbnail url.
        Glide.with(this).load(file.getUrl() != null ? file.getUrl() : file.getThumb_url()).into(imageView);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
