/*
 * Builds the Retrofit once and casts its call factory to OkHttpClient. It then returns a builder
 * whose client is a copy of that client with JsonBodyInterceptor added.
 */
package me.velraren.support

import me.velraren.json.JsonBodyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * retrofit接口过滤
 */
fun Retrofit.Builder.withJsonInterceptor(): Retrofit.Builder {
    val retrofit = build()
    val client = retrofit.callFactory() as OkHttpClient
    val newClient = client.newBuilder()
        .addInterceptor(JsonBodyInterceptor())
        .build()
        .run {
            retrofit.newBuilder().client(this)
        }

    return newClient
}
