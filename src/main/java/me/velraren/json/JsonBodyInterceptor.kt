/*
 * Cuts each response body down to its JSON object or array, so text before or after it is dropped.
 * The interceptor first adds a JSON Accept header to the request. It then reads the whole body
 * into a string and builds a new body from it with the same content type.
 */
package me.velraren.json

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class JsonBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json,text/json")
            .build()
        val response = chain.proceed(request)

        // string() consumes the original body, so every return below builds a new body from this
        // string.
        val bodyString = response.body()?.string() ?: ""
        if (bodyString.isEmpty()) {
            return response.newBuilder()
                .body(ResponseBody.create(response.body()!!.contentType(), bodyString))
                .build()
        }

        // The JSON object or array is cut from the first "{" or "[" to the last "}" or "]", so
        // leading or trailing text is dropped; "x{a}y" becomes "{a}".
        val start = bodyString.indexOfAny(charArrayOf('{', '['))
        // end is one past the last closer, so for "x{a}y" start is 1, end is 4, and "{a}" is kept.
        val end = bodyString.lastIndexOfAny(charArrayOf('}', ']')) + 1

        // 整体就是json，或找不到json，内容不变
        if (start < 0 || end <= start || bodyString.length == end - start) {
            return response.newBuilder()
                .body(ResponseBody.create(response.body()!!.contentType(), bodyString))
                .build()
        } else {
            // 异常
            val bodyJson = bodyString.substring(start, end)
            val newBody = ResponseBody.create(
                response.body()?.contentType(),
                bodyJson
            )

            return response.newBuilder()
                .body(newBody)
                .build()
        }
    }
}
