/*
 * Declares the POST calls Retrofit turns into Observables of the raw response body; each sends a
 * JSON body plus query parameters, and RetrofitClient parses the reply.
 */
package com.quanorio.client.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    @Headers({"Content-Type: application/json"})
    @POST("v1/Account/Login")   //登陆
    Observable<ResponseBody> login(@QueryMap Map<String, String> params, @Body RequestBody route);

    /**
     * With encoded set, slashes in name are kept, so a name like Account/Login maps to the path
     * v1/Account/Login.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/{name}")
    Observable<ResponseBody> postByName(@Path(value = "name", encoded = true) String name, @QueryMap Map<String, String> params, @Body RequestBody route);

    /**
     * versioncode fills the part after the v, so "2" with name "X" posts to v2/X.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v{versioncode}/{name}")
    Observable<ResponseBody> postVersioned(@Path("versioncode") String versioncode, @Path(value = "name", encoded = true) String name, @QueryMap Map<String, String> params, @Body RequestBody route);
}
