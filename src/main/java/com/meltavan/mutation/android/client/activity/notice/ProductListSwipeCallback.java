/*
 * Holds a reference to the product list activity and implements the empty ProductListCallbacks
 * interface, adding no behaviour.
 */
package com.meltavan.mutation.android.client.activity.notice;

class ProductListSwipeCallback implements ProductListCallbacks {
    final ProductListActivity activity;

    ProductListSwipeCallback(ProductListActivity activity) {
        this.activity = activity;
    }
}
