/*
 * Posts a JSON list of texts to ner/analysis with sensitivity 2 and fixed JSON and token headers.
 * The reply arrives as a list of untyped maps emitted through an Observable.
 */
package com.dravovel.app.webservice.ner;

import retrofit2.http.POST;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;

public interface NerService {
    @POST(value = "ner/analysis?sensitivity=2")
    @Headers({"Content-Type: application/json", "Accept: application/json", "X-Token: YOUR_TOKEN"})
    Observable<List<HashMap<Object, Object>>> analyze(@Body List<String> texts);
}
