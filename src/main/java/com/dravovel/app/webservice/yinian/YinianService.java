/*
 * Fetches the Android app config for a given appId as one Config emitted through an RxJava
 * Observable.
 */
package com.dravovel.app.webservice.yinian;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface YinianService {
    @GET(value = "config?platform=android")
    Observable<Config> getConfig(@Query(value = "appId") String appId);
}
