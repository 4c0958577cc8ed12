/*
 * Filters a fetched product page down to the entries whose remaining coupon count is positive. It
 * is exposed as one shared RxJava mapping function that the page loaders apply to each page of
 * results.
 */
package com.dravovel.app.ui.main;

import com.dravovel.app.entity.Product;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Keeps only the products that still have coupons left; when none have any,
 * the original list is returned unchanged.
 */
final class CouponProductFilter<T, R> implements Function
{
    public static final
    CouponProductFilter
    
    INSTANCE;

    /**
     * Casts the raw input to a product list, so any other input type fails with a
     * ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        return filterCouponProducts((List) o);
    }
    
    public
    
    final
    
    List<Product>
    
    filterCouponProducts
    
    (
    
    final
    
    List<Product>
    
    it
    
    ) {
        
        List<Product> list = new ArrayList<>();
        
        for (final Product element : it)
         {
            if (element.getCouponRemainCount() > 0)
             {
                list.add(element);
            }
        }
        
        // Returns the unfiltered input when nothing qualifies: coupon counts [0, 3] give just the
        // second item, while counts [0, 0] give both items back.
        return !list.isEmpty() ? list : it;
    }
    
    CouponProductFilter()
    
    {
        
        super();
    }
    
    static
    
    {
        
        final
        
        CouponProductFilter
        
        couponProductFilter =
         
        new
        
        CouponProductFilter()
        
        ;
        
        INSTANCE
        
        =
         
        couponProductFilter
        
        ;
    }
}
