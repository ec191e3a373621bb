package com.meltavan.mutation.android.business.entity;

import com.b.a.a.a.c;
import com.b.a.a.a.h;

@h(a = "r_user_invoice")
public class RelationUserInvoiceMVO extends Invoice {
	/**
	 * Both attribute values name the relation's invoiceid field, so renaming that field means
	 * updating them here.
	 */
	@c(a = "invoiceid", b = "invoiceid")
	public RelationUserInvoice relationUserInvoice;
}
