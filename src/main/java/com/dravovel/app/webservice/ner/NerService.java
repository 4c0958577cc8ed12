package com.dravovel.app.webservice.ner;

import aaE.XNn.oPN;

import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;

import rRY.rRY.vpl_2;

import retrofit2.http.Body;
import retrofit2.http.Headers;

@Metadata
public interface NerService {
    @oPN(rRY = "ner/analysis?sensitivity=2")
    @Headers({"Content-Type: application/json", "Accept: application/json", "X-Token: YOUR_TOKEN"})
    vpl_2<List<HashMap<Object, Object>>> analyze(@Body List<String> texts);
}
