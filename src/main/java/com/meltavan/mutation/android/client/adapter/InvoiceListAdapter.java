/*
 * Adapter over the caller's Invoice list: a new row hands its view to InvoiceRowHolder and stores
 * the holder in the tag, and a recycled row takes it back from there before every field is
 * rebound.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.util.DateUtils;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

/**
 * 发票列表的数据转换类：开票日期、种类、金额、购方和销方
 */
public class InvoiceListAdapter extends BaseAdapter {

    private Context context;
    private List<Invoice> invoices;

    public InvoiceListAdapter(Context context, List<Invoice> invoices) {
        super();
        this.context = context;
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceRowHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout parameters from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.invoice_list_item, null);
            // InvoiceRowHolder takes the inflated row view; the same holder type is what
            // DetailInvoiceAdapter's bind fills.
            holder = new InvoiceRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceRowHolder) convertView.getTag();
        }

        Invoice invoice = invoices.get(position);
        // 1 is an ordinary invoice, 2 a special one.
        holder.kindText.setText(invoice.getKind() == 2 ? "专票" : "普票");
        // The kind line above treats every value other than 2 as ordinary; the amount gets a yuan
        // sign and thousands separators.
        holder.amountText.setText("¥ " + UiUtils.formatThousands(invoice.getAmount()));
        holder.buyerText.setText(invoice.getBuyername());
        holder.sellerText.setText(invoice.getSellername());
        // createdate holds epoch milliseconds as a decimal string.
        holder.dateText.setText(DateUtils.formatTimestamp(invoice.getCreatedate(), "yyyy-MM-dd"));

        return convertView;
    }
}
