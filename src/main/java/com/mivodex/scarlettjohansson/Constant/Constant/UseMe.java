/*
 * Static UI helpers shared across screens: building a wait dialog, loading a remote image into an
 * ImageView with Glide, and showing a connection-problem alert. They keep no state, and each call
 * works only on the context and views passed in.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mivodex.scarlettjohansson.R;

public class UseMe
{

    /**
     * Returns the dialog without showing it, so the caller must show it and later dismiss it.
     * Touches outside it do not cancel it.
     */
    public static ProgressDialog showProgress(Context context)
    {
        ProgressDialog progressDialog=new ProgressDialog(context);

        progressDialog.setMessage("Please Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * The app icon appears while the image loads. The progress bar is hidden on success and on
     * failure alike, so it does not keep spinning after a failed load.
     */
    public static void setImage(Context context,String url, final ImageView iv, final ProgressBar progressBar)
    {
        RequestOptions requestOptions = new RequestOptions();
        // Center crop fills the view and cuts off the overflow instead of letterboxing.
        requestOptions.centerCrop();
        Glide.with(context).load(url).placeholder(R.mipmap.ic_launcher).listener(new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                progressBar.setVisibility(View.GONE);
                // Returning false leaves failure handling for the target to Glide.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into the ImageView itself.
                return false;
            }
        }).apply(requestOptions).into(iv);
    }
    /**
     * Builds the alert and shows it at once. Ok only dismisses it.
     */
    public static void showInternetDialog(Context context)
    {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
        alertDialog.setMessage("Please Check Your Internate Connection...");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

            }
        });
        alertDialog.show();
    }

}
