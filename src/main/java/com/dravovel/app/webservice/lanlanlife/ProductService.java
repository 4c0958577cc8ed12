/*
 * Declares the lanlanlife product endpoints as Retrofit GET calls, each emitting one HttpResult
 * through an RxJava Observable. Every path already carries the apiKey query, and the list
 * endpoints fix pageSize at 20. Callers therefore supply only the item id, category, column type,
 * page, sort or keywords. DefaultImpls fills in the default sort for getItemList.
 */
package com.dravovel.app.webservice.lanlanlife;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.dravovel.app.entity.Product;

import java.util.List;

import io.reactivex.Observable;

public interface ProductService {
    @GET(value = "product/itemInfo?apiKey=YOUR_API_KEY")
    Observable<HttpResult<Product>> getItemInfo(@Query(value = "itemId") String itemId);

    /**
     * Retrofit appends cid, page and sort after the apiKey and pageSize already written into the
     * path.
     */
    @GET(value = "product/itemList?apiKey=YOUR_API_KEY&pageSize=20")
    Observable<HttpResult<List<Product>>> getItemList(@Query(value = "cid") int cid, @Query(value = "page") int page, @Query(value = "sort") int sort);

    @GET(value = "product/column?apiKey=YOUR_API_KEY&pageSize=20")
    Observable<HttpResult<List<Product>>> getColumn(@Query(value = "type") int type, @Query(value = "page") int page, @Query(value = "sort") int sort);

    @GET(value = "product/search?apiKey=YOUR_API_KEY")
    Observable<HttpResult<List<Product>>> searchProducts(@Query(value = "keyWords") String keyWords);

    public final class DefaultImpls {
        // Uses sort 1 when bit 4 of the mask marks the sort argument as omitted
        @GET(value = "product/itemList?apiKey=YOUR_API_KEY&pageSize=20")
        public static Observable<HttpResult<List<Product>>> getItemList$default(ProductService service, int cid, int page, int sort, int mask, Object handler) {
            // A non-null handler marks a super call, which this path cannot serve. For example,
            // mask 4 with sort 0 sends sort=1, while mask 0 sends the sort that was passed in.
            if (handler == null) {
                if ((mask & 4) != 0) {
                    sort = 1;
                }
                return service.getItemList(cid, page, sort);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getItemList");
        }
    }
}
