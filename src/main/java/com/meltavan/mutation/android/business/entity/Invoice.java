/*
 * Represents one invoice, which xUtils maps to the "invoice" table, together with an in-memory
 * list of its InvoiceDetail lines. The list field starts as null, so setArrInvoiceDetails must
 * supply a list before Add can append to it. The count field is set on its own and is never
 * derived from the list size. Because the class is Serializable, the whole invoice, including its
 * line list, can be passed as one object wherever Java serialization is used.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "invoice")
public class Invoice implements Serializable{
	/**
	 * Fixed so that serialized invoices stay readable across builds, as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 7789450062737787291L;
	
	/**
	 * The table key is combineId, but it is read and written through getId and setId, so code
	 * using an "id" property reaches this field.
	 */
	@Id
	private String combineId;
	
    private String invoiceid;

    /**
     * A primitive int, so an invoice that is never given a kind holds 0 rather than null.
     */
    private int kind;

    private String typecode;

    private String code;

    private String buyername;

    /**
     * The pinyin and first-letter forms of the names are stored as given, untrimmed, and are not
     * computed from buyername or sellername here. Callers must keep them in step when a name
     * changes.
     */
    private String buyernamePinyin;
    private String buyernameFirstPy;


    private String buyertaxcode;

    private String buyeraddressphone;

    private String buyerbankaccount;
    
    private String payee;

    private String sellername;

    private String sellernamePinyin;
    private String sellernameFirstPy;
    private String sellertaxcode;

    private String selleraddressphone;

    private String sellerbankaccount;
    
    private String reviewer;
    
    private String drawer;

    private String createdate;

    /**
     * Amounts are held as text and never parsed here, so nothing ties amount or taxamount to the
     * detail lines.
     */
    private String amount;

    private String taxamount;

    private String inserttime;

    private String notes;

    private String userid;
    /**
     * Independent of arrInvoiceDetails.size(); neither Add nor setArrInvoiceDetails updates it.
     */
    private int count;
    private ArrayList<InvoiceDetail> arrInvoiceDetails;
    

    /**
     * Needs an earlier setArrInvoiceDetails call with a non-null list. The detail is appended as
     * the same object, and neither count nor the detail's invoiceid is updated.
     */
    public void Add(InvoiceDetail invoiceDetail) {
    	arrInvoiceDetails.add(invoiceDetail);
    }
    
    
    public String getAmount() {
		return amount;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by this
	 * invoice.
	 */
	public ArrayList<InvoiceDetail> getArrInvoiceDetails() {
		return arrInvoiceDetails;
	}

	public String getBuyeraddressphone() {
		return buyeraddressphone;
	}

	public String getBuyerbankaccount() {
		return buyerbankaccount;
	}

	public String getBuyername() {
		return buyername;
	}
	public String getBuyernameFirstPy() {
		return buyernameFirstPy;
	}
	public String getBuyernamePinyin() {
		return buyernamePinyin;
	}

	public String getBuyertaxcode() {
		return buyertaxcode;
	}

	public String getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getDrawer() {
		return drawer;
	}

	public String getId() {
		return combineId;
	}

	public String getInserttime() {
		return inserttime;
	}

	public String getInvoiceid() {
		return invoiceid;
	}

	public int getKind() {
		return kind;
	}

	public String getNotes() {
		return notes;
	}

	public String getPayee() {
		return payee;
	}

	public String getReviewer() {
		return reviewer;
	}

	public String getSelleraddressphone() {
		return selleraddressphone;
	}

	public String getSellerbankaccount() {
		return sellerbankaccount;
	}

	public String getSellername() {
		return sellername;
	}
	public String getSellernameFirstPy() {
		return sellernameFirstPy;
	}
	public String getSellernamePinyin() {
		return sellernamePinyin;
	}

	public String getSellertaxcode() {
		return sellertaxcode;
	}

	public String getTaxamount() {
		return taxamount;
	}

	public String getTypecode() {
		return typecode;
	}

	public String getUserid() {
		return userid;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up here, and later Add
	 * calls append into it.
	 */
	public void setArrInvoiceDetails(ArrayList<InvoiceDetail> arrInvoiceDetails) {
		this.arrInvoiceDetails = arrInvoiceDetails;
	}

	public void setBuyeraddressphone(String buyeraddressphone) {
		// Setters for party and document text are trimmed, with null kept as null, so " 91AB "
		// becomes "91AB". Amounts, dates, ids, userid and the pinyin fields are stored untrimmed.
		this.buyeraddressphone = buyeraddressphone == null ? null : buyeraddressphone.trim();
	}

	public void setBuyerbankaccount(String buyerbankaccount) {
		this.buyerbankaccount = buyerbankaccount == null ? null : buyerbankaccount.trim();
	}

	public void setBuyername(String buyername) {
		this.buyername = buyername == null ? null : buyername.trim();
	}

	public void setBuyernameFirstPy(String buyernameFirstPy) {
		this.buyernameFirstPy = buyernameFirstPy;
	}

	public void setBuyernamePinyin(String buyernamePinyin) {
		this.buyernamePinyin = buyernamePinyin;
	}

	public void setBuyertaxcode(String buyertaxcode) {
		this.buyertaxcode = buyertaxcode == null ? null : buyertaxcode.trim();
	}

	public void setCode(String code) {
		this.code = code == null ? null : code.trim();
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setDrawer(String drawer) {
		this.drawer = drawer == null ? null : drawer.trim();
	}

	/**
	 * Writes combineId, the key field. invoiceid is a separate value set through setInvoiceid.
	 */
	public void setId(String id) {
		this.combineId = id;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public void setInvoiceid(String invoiceid) {
		this.invoiceid = invoiceid;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setNotes(String notes) {
		this.notes = notes == null ? null : notes.trim();
	}

	public void setPayee(String payee) {
		this.payee = payee == null ? null : payee.trim();
	}

	public void setReviewer(String reviewer) {
		this.reviewer = reviewer == null ? null : reviewer.trim();
	}

	public void setSelleraddressphone(String selleraddressphone) {
		this.selleraddressphone = selleraddressphone == null ? null : selleraddressphone.trim();
	}

	public void setSellerbankaccount(String sellerbankaccount) {
		this.sellerbankaccount = sellerbankaccount == null ? null : sellerbankaccount.trim();
	}

	public void setSellername(String sellername) {
		this.sellername = sellername == null ? null : sellername.trim();
	}
	
	public void setSellernameFirstPy(String sellernameFirstPy) {
		this.sellernameFirstPy = sellernameFirstPy;
	}

	public void setSellernamePinyin(String sellernamePinyin) {
		this.sellernamePinyin = sellernamePinyin;
	}

	public void setSellertaxcode(String sellertaxcode) {
		this.sellertaxcode = sellertaxcode == null ? null : sellertaxcode.trim();
	}

	public void setTaxamount(String taxamount) {
		this.taxamount = taxamount;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode == null ? null : typecode.trim();
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		// Includes every stored field except the four pinyin ones. The detail list prints through
		// ArrayList.toString, which uses each InvoiceDetail's own toString, and prints "null" when
		// no list is set.
		return "Invoice [combineId=" + combineId + ", invoiceid=" + invoiceid
				+ ", kind=" + kind + ", typecode=" + typecode + ", code="
				+ code + ", buyername=" + buyername + ", buyertaxcode="
				+ buyertaxcode + ", buyeraddressphone=" + buyeraddressphone
				+ ", buyerbankaccount=" + buyerbankaccount + ", sellername="
				+ sellername + ", sellertaxcode=" + sellertaxcode
				+ ", selleraddressphone=" + selleraddressphone
				+ ", sellerbankaccount=" + sellerbankaccount + ", createdate="
				+ createdate + ", amount=" + amount + ", taxamount="
				+ taxamount + ", inserttime=" + inserttime + ", notes=" + notes
				+ ", drawer=" + drawer + ", reviewer=" + reviewer + ", payee="
				+ payee + ", userid=" + userid + ", count=" + count
				+ ", arrInvoiceDetails=" + arrInvoiceDetails + "]";
	}
	
}
