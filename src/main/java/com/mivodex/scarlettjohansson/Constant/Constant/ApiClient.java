/*
 * Builds the Retrofit client for the photo API at Keys.WEB_HOST_URL, decoding JSON bodies with
 * Gson.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient
{
    /**
     * Callbacks run on the main looper, since they update views.
     */
    public static ApiInterface getApiClient()
    {
        // Each call builds a new Retrofit instance and proxy; posting through the main-looper
        // Handler delivers every response callback on the main thread.
        return new Retrofit.Builder()
                .baseUrl(Keys.WEB_HOST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
    }
}
