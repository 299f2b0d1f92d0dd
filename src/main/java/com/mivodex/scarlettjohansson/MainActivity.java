/*
 * Dashboard that fetches the photo list from the REST endpoint and fills one mixed list with image
 * entries. It then splices Audience Network rectangle ads into that list and shows it in a
 * two-column grid. getImages drives the flow: it replaces the list, and on a successful reply it
 * calls getBannerAds, which inserts ads, starts their loads through loadAds and rebinds
 * PhotoListAdapter. The grid's span rule and the adapter's view-type rule both key on position
 * modulo AD_INTERVAL, so they must stay in step with where the ads are inserted. Pull-to-refresh
 * repeats the whole fetch.
 */
package com.mivodex.scarlettjohansson;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.mivodex.scarlettjohansson.Constant.Constant.ApiClient;
import com.mivodex.scarlettjohansson.Constant.Constant.Keys;
import com.mivodex.scarlettjohansson.Constant.Constant.Responce;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
{

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    String doc;

    /**
     * Holds ImageList entries and AdView objects side by side. The adapter tells them apart by
     * position, not by checking their type.
     */
    ArrayList<Object> mRecyclerViewItems = new ArrayList<>();
    private AdView adView, adView2;
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Spacing of the inline ads: every position divisible by 5 is a full-width ad row.
     * PhotoListAdapter reads this value too.
     */
    public static final int AD_INTERVAL = 5;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashbord_layout);


        recyclerView = findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = findViewById(R.id.sr);

        // Each pull rebuilds the list from scratch through getImages.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                getImages();
            }
        });

        getImages();
        // Two fixed banners in the page layout, separate from the ads mixed into the grid. Each
        // one starts loading before it is added to its container.
        adView = new AdView(this, getResources().getString(R.string.banner_ad2), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container1);

        adView.loadAd();

        // Add the ad view to your activity layout
        adContainer.addView(adView);


        adView2 = new AdView(this, getResources().getString(R.string.banner_ad1), AdSize.BANNER_HEIGHT_50);


        LinearLayout adContainer2 = findViewById(R.id.banner_container2);

        adView2.loadAd();

        // Add the ad view to your activity layout
        adContainer2.addView(adView2);



    }

    /**
     * Alternative source: reads every document of the Firestore collection "Images", taking the
     * document id and its image_url field, and appends them to the current list.
     */
    public void getData()
    {
        swipeRefreshLayout.setRefreshing(true);

        final FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        firebaseFirestore.collection("Images").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {

                // The spinner stops whether the query succeeded or failed. On failure nothing is
                // added.
                swipeRefreshLayout.setRefreshing(false);
                if (task.isSuccessful())
                {

                    for (QueryDocumentSnapshot obj : task.getResult())
                    {


                        String doc_name = obj.getId();

                        String image_url = obj.getString(Keys.image_url);


                        ItemList itemList = new ItemList(image_url, doc_name);


                        mRecyclerViewItems.add(itemList);


                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));

                }
            }
        });
    }

    public void getImages()
    {
        swipeRefreshLayout.setRefreshing(true);
        // A fresh list on every call, so a refresh does not stack new items and ads onto old ones.
        // The adapter bound earlier keeps its own list until it is replaced.
        mRecyclerViewItems = new ArrayList<>();

        ApiClient.getApiClient().getPhotos().enqueue(new Callback<Responce>() {
            @Override
            public void onResponse(Call<Responce> call, Response<Responce> response)
            {

                swipeRefreshLayout.setRefreshing(false);
                // The server's success flag is the string "true". A null body or any other value
                // leaves the grid showing what it showed before.
                if (response.body() != null && "true".equals(response.body().getSuccess()))
                {
                    for (int i = 0; i < response.body().getData().size(); i++)
                    {

                        // Only the relative image path is stored here; the adapter prepends the
                        // host URL when it loads the image.
                        mRecyclerViewItems.add(new ImageList(response.body().getData().get(i).getImage_path()));
                    }


                    Log.e("Data", "" + mRecyclerViewItems.size());


                    GridLayoutManager manager = new GridLayoutManager(MainActivity.this, 2);

                    recyclerView.setLayoutManager(manager);
                    // Bound here without ads, then replaced straight away by the adapter set in
                    // getBannerAds.
                    recyclerView.setAdapter(new PhotoListAdapter(MainActivity.this, mRecyclerViewItems));
                    getBannerAds();



                }
            }

            @Override
            public void onFailure(Call<Responce> call, Throwable t)
            {
                // On a network or parsing failure, only the spinner is stopped and no message is
                // shown.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    public void getBannerAds()
    {

        // Insert a rectangle banner at every fifth position
        for (int i = 0; i < mRecyclerViewItems.size(); i += AD_INTERVAL)
        {
            // Creates a new AdView for each slot, because one view can sit in only one row.
            adView = new AdView(this, getResources().getString(R.string.banner_scrolling), AdSize.RECTANGLE_HEIGHT_250);
            // The bound i < size is read again after each insert, so the loop covers the grown
            // list. With 8 images it inserts at 0 (size 9) and at 5 (size 10), then i = 10 stops
            // the loop. That leaves ads at positions 0 and 5, which are exactly the positions the
            // span lookup and the adapter treat as ads.
            mRecyclerViewItems.add(i, adView);
        }
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows span both columns, and image rows take one.
                return (position % AD_INTERVAL == 0 ? 2 : 1);
            }
        });
        // Ads start loading before the adapter is attached, so the load does not depend on
        // scrolling.
        loadAds();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new PhotoListAdapter(this, mRecyclerViewItems));

        Log.e("Size", "" + mRecyclerViewItems.size());

    }

    /**
     * Starts loading each AdView in the list. The instanceof check skips the image entries.
     */
    public void loadAds()
    {

        for (int i = 0; i < mRecyclerViewItems.size(); i++)
        {
            Object object = mRecyclerViewItems.get(i);
            if (object instanceof AdView)
            {
                ((AdView) object).loadAd();
            }
        }
    }

}
