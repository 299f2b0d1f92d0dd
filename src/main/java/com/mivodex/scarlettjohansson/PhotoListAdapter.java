/*
 * Binds the mixed item list to grid rows. Positions divisible by MainActivity.AD_INTERVAL become
 * ad containers that hold the prebuilt AdView from the list, and all other positions become photo
 * tiles loaded with Glide. The constructor initialises the Audience Network SDK and creates one
 * interstitial shared by every tile. Tapping a tile shows that interstitial if it is loaded,
 * otherwise starts loading it, and then opens the photo viewer with the tile's relative image
 * path.
 */
package com.mivodex.scarlettjohansson;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.mivodex.scarlettjohansson.Constant.Constant.Keys;
import com.mivodex.scarlettjohansson.Constant.Constant.Responce;
import com.mivodex.scarlettjohansson.Constant.Constant.UseMe;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Shared with MainActivity. Its ad entries must sit at exactly the positions getItemViewType
     * marks as ads.
     */
    ArrayList<Object>recyclItem;
    ArrayList<Responce.ImageList> imageLists;
    /**
     * View-type codes returned by getItemViewType and checked when creating and binding holders.
     */
    int IMAGE_ITEM = 0, AD_TYPE = 1;
    private  InterstitialAd interstitialAd;

    public PhotoListAdapter(Context context, ArrayList<Object> recyclItem) {
        this.context = context;
        this.imageLists = imageLists;
        this.recyclItem = recyclItem;
        // Audience Network is initialised before the interstitial is built from it.
        AudienceNetworkAds.initialize(context);
        AudienceNetworkAds.isInAdsProcess(context);
        AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);
        // Created here but not loaded; the first tap on a tile starts its load.
        interstitialAd=new InterstitialAd(context,context.getResources().getString(R.string.iterstrial_ad_id));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            return new BannerAdView(LayoutInflater.from(context).inflate(R.layout.add_view, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.photo_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == AD_TYPE) {
            AdView adView;
            try
            {
               BannerAdView adViewHolder = (BannerAdView) holder;
                adView=(AdView)recyclItem.get(position);
                ViewGroup adContainer = (ViewGroup) adViewHolder.itemView;
                // A recycled ad holder may still hold the AdView from its previous position, so it
                // is emptied first.
                if (adContainer.getChildCount() > 0)
                {
                    adContainer.removeAllViews();
                }
                // Detach the ad from any previous container before reusing it
                if (adView.getParent() != null)
                {
                    ViewGroup vg = (ViewGroup)adView.getParent();
                    vg.removeView(adView);
                }
                // No load call is made here, because MainActivity.loadAds already started loading
                // this AdView.
                adContainer.addView(adView);
            }
            catch (Exception e)
            {
                // A failed cast, such as an image entry sitting at an ad position, is logged and
                // the row stays empty.
                e.printStackTrace();
            }


        } else {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final ImageList model = (ImageList) recyclItem.get(position);


            // Stored paths are relative, so the host base URL is prepended. The Glide listener in
            // UseMe hides the progress bar.
            UseMe.setImage(context, Keys.WEB_HOST_URL + model.getImage_url(), viewHolder.imageView, viewHolder.progressBar);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Shows the interstitial when it is ready, otherwise requests a load so a
                    // later tap can show it. Ad errors are swallowed so they cannot stop
                    // navigation.
                    if (interstitialAd != null && interstitialAd.isAdLoaded())
                    {
                        try
                        {
                            interstitialAd.show();
                        }
                        catch (Throwable throwable)
                        {

                        }
                    }
                    else if (interstitialAd != null)
                    {
                        try
                        {
                            interstitialAd.loadAd();
                        }
                        catch (Throwable throwable)
                        {

                        }
                    }

                    // Runs on every tap whatever the ad outcome. It passes the relative path, not
                    // the full URL.
                    context.startActivity(new Intent(context, ClsPhotoViewLayout.class).putExtra(Keys.image_url, model.getImage_url()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same rule as MainActivity's span lookup: positions 0, 5, 10 and so on are ads.
        if (position % MainActivity.AD_INTERVAL == 0) {
            return AD_TYPE;
        }
        return IMAGE_ITEM;
    }


    @Override
    public int getItemCount() {
        return recyclItem.size();
    }


    /**
     * Photo tile: an image plus a spinner that stays visible until Glide finishes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img);
            progressBar = itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * Holder for an ad row. Binding adds the AdView to its itemView directly.
     */
    public class BannerAdView extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;

        public BannerAdView(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.banner_container);
        }
    }
}
