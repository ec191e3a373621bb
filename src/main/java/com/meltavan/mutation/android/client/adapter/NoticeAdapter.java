/*
 * Turns Notice records into list rows showing invoice kind, amount, buyer name and insertion date.
 * Rows are inflated once and reused through a NoticeViewHolder kept in the tag. Every bind
 * rewrites the amount, buyer and date from the notice at that position.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Notice;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通知单列表的数据转换类
 */
public class NoticeAdapter extends BaseAdapter {

    private Context context;
    private List<Notice> notices;

    public NoticeAdapter(Context context, List<Notice> notices) {
        super();
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder noticeViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_your_invoice_listview_item, null);
            noticeViewHolder = new NoticeViewHolder(this);
            noticeViewHolder.dateText = (TextView) convertView.findViewById(R.id.item_date);
            noticeViewHolder.kindText = (TextView) convertView.findViewById(R.id.invoice_kind);
            noticeViewHolder.amountText = (TextView) convertView.findViewById(R.id.invoice_amount);
            noticeViewHolder.buyerText = (TextView) convertView.findViewById(R.id.invoice_buyername);
            convertView.setTag(noticeViewHolder);
        } else {
            noticeViewHolder = (NoticeViewHolder) convertView.getTag();
        }

        // Kinds 1 and 2 each set a fixed label. Any other kind sets nothing, so kindText keeps
        // what it already showed, either from the layout or from the notice a recycled row held
        // before.
        switch (notices.get(position).getInvoicekind()) {
            case 1:
                noticeViewHolder.kindText.setText("普票");
                break;
            case 2:
                noticeViewHolder.kindText.setText("专票");
                break;
        }
        // The amount goes through UiUtils.formatThousands and gets the yuan sign and a space in
        // front.
        noticeViewHolder.amountText.setText("¥ " +
                UiUtils.formatThousands(notices.get(position).getAmount()));
        noticeViewHolder.buyerText.setText(notices.get(position).getBuyername());

        // Year, month and day are written with Chinese unit characters between them, in the
        // device's default locale and time zone.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // inserttime must be a decimal millisecond count; Long.parseLong throws
        // NumberFormatException on any other text or on null.
        Date date = new Date(Long.parseLong(notices.get(position).getInserttime()));
        noticeViewHolder.dateText.setText(outputDateFormat.format(date));

        return convertView;
    }
}
