/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.meltavan.mutation.android.client.activity.notice;

public interface ProductListCallbacks {
}
