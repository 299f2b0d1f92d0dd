/*
 * Retrofit endpoint: a GET to getImages, parsed into a Responce.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface
{

    @GET("getImages")
    Call<Responce>getPhotos();

}
