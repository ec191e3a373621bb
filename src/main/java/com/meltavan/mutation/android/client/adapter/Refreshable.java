package com.meltavan.mutation.android.client.adapter;

/**
 * 标记使用InvoiceAdapter的页面（进项发票列表、进项发票搜索），页面把自己交给适配器的构造函数
 */
public interface Refreshable {
}
