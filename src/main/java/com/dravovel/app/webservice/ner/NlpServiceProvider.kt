/*
 * Builds one Retrofit-backed NerService for api.bosonnlp.com, with Gson parsing and RxJava2 call
 * adaptation, and turns a parsed NER response into a short name string. extractText reads only the
 * first result map's "entity", "word" and "tag" lists.
 */
package com.dravovel.app.webservice.ner

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NlpServiceProvider {

    companion object NlpHelper {

        /**
         * Created on first access and then reused, so createRetrofit runs at most once.
         */
        val nlpSrv: NerService by lazy {
            createRetrofit().create(NerService::class.java)
        }

        private fun createRetrofit(): Retrofit {
            val retrofit = Retrofit.Builder()
                    .baseUrl("https://api.bosonnlp.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            return retrofit
        }

        /**
         * Joins the words of all "product_name" entities; when there are no entities,
         * joins the first three words whose tag contains 'n'.
         */
        fun extractText(result: List<HashMap<Any, Any>>): String {
            var name = ""
            // Throws if result is empty; each entity is destructured below as start, end and tag.
            val entity = result[0]["entity"] as List<List<Any>>
            val strings = result[0]["word"] as List<String>

            if (entity.isEmpty()) {
                var count = 3
                for ((index, value) in (result[0]["tag"] as List<String>).withIndex()) {
                    if (value.contains('n')) {
                        name += "${strings[index]} "
                        count -= 1
                        if (count <= 0) {
                            break
                        }
                    }
                }
            } else {
                name = ""
                for ((start, end, tag) in entity) {
                    if (tag == "product_name") {
                        // Gson maps untyped JSON numbers to Double, so the bounds are cast back;
                        // end is exclusive, so [2.0, 4.0, "product_name"] appends words 2 and 3.
                        for (i in (start as Double).toInt() until (end as Double).toInt()) {
                            name += "${strings[i]} "
                        }
                    }
                }
            }
            // Drops the space after the last word; the result is empty when nothing matched.
            return name.trim()
        }
    }
}
