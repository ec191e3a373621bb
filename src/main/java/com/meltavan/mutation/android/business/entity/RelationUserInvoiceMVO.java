/*
 * Reads the r_user_invoice table as an Invoice subclass, and xUtils fills relationUserInvoice with
 * the row whose invoiceid equals this row's invoiceid.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "r_user_invoice")
public class RelationUserInvoiceMVO extends Invoice {
	@Finder(valueColumn = "invoiceid", targetColumn = "invoiceid")
	public RelationUserInvoice relationUserInvoice;
}
