package com.meltavan.mutation.android.client.adapter;

/**
 * 标记使用InvoiceAdapter的页面（进项发票列表、进项发票搜索）；适配器只持有它
 */
public interface Refreshable {
}
