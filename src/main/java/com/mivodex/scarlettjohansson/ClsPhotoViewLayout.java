/*
 * Full-screen viewer for one photo: it joins the host URL and the intent's relative path, then
 * hands the image and progress bar views to UseMe.setImage.
 */
package com.mivodex.scarlettjohansson;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivodex.scarlettjohansson.Constant.Constant.Keys;
import com.mivodex.scarlettjohansson.Constant.Constant.UseMe;

/**
 * Shows one photo; the extra Keys.image_url holds its path relative to Keys.WEB_HOST_URL.
 */
public class ClsPhotoViewLayout extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cls_photo_view_layout);

        // A missing extra is appended as the text null, since Java string concatenation turns null
        // into "null".
        UseMe.setImage(this, Keys.WEB_HOST_URL + getIntent().getStringExtra(Keys.image_url), findViewById(R.id.img), findViewById(R.id.progressBar));
    }
}
