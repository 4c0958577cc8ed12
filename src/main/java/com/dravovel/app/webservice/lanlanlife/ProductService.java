package com.dravovel.app.webservice.lanlanlife;

import aaE.XNn.vpl;
import aaE.XNn.xgm;

import com.dravovel.app.entity.Product;

import java.util.List;

import kotlin.Metadata;

import rRY.rRY.vpl_2;

@Metadata
public interface ProductService {
    @vpl(rRY = "product/itemInfo?apiKey=YOUR_API_KEY")
    vpl_2<HttpResult<Product>> getItemInfo(@xgm(rRY = "itemId") String itemId);

    @vpl(rRY = "product/itemList?apiKey=YOUR_API_KEY&pageSize=20")
    vpl_2<HttpResult<List<Product>>> getItemList(@xgm(rRY = "cid") int cid, @xgm(rRY = "page") int page, @xgm(rRY = "sort") int sort);

    @vpl(rRY = "product/column?apiKey=YOUR_API_KEY&pageSize=20")
    vpl_2<HttpResult<List<Product>>> getColumn(@xgm(rRY = "type") int type, @xgm(rRY = "page") int page, @xgm(rRY = "sort") int sort);

    @vpl(rRY = "product/search?apiKey=YOUR_API_KEY")
    vpl_2<HttpResult<List<Product>>> searchProducts(@xgm(rRY = "keyWords") String keyWords);

    @Metadata
    public final class DefaultImpls {
        // Uses sort 1 when bit 4 of the mask marks the sort argument as omitted
        @vpl(rRY = "product/itemList?apiKey=YOUR_API_KEY&pageSize=20")
        public static vpl_2<HttpResult<List<Product>>> getItemList$default(ProductService service, int cid, int page, int sort, int mask, Object handler) {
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
