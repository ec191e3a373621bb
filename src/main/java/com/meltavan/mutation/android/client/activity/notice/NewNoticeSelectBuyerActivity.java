/*
 * Lets the user pick a buyer from the parties already seen on stored invoices. initView turns
 * every buyer and seller on those invoices into an Enterprise, keyed by name, and builds one
 * pinyin search item per distinct name. filterItems rebuilds the displayed list from those items,
 * and helper classes in this package do the rest: the adapter shows the list, the search watcher
 * re-filters as the user types, the letter bar jumps by initial, and the item listener picks a
 * row. These classes share the package-visible list, map and views.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Enterprise;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.entity.PinyinSearchItem;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.widght.QuickindexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewNoticeSelectBuyerActivity extends BaseActivity {
    TextView tipView;
    ListView listView; // 列表
    private EditText searchEdit; // 搜索
    private Handler handler;
    private QuickindexBar quickIndexBar;

    BuyerListAdapter adapter;
    /**
     * The filtered, sorted subset the adapter shows. filterItems clears and refills this same list
     * object.
     */
    ArrayList<PinyinSearchItem> displayItems; // 展示的节点
    private ArrayList<PinyinSearchItem> allItems;
    /**
     * Holds one Enterprise per party name. A name seen on several invoices keeps the values of the
     * last one put into the map.
     */
    Map<String, Enterprise> enterprises = new HashMap();

    /**
     * An empty or null key restores every item. Otherwise an item matches when its name or pinyin
     * contains the key, or its lower-cased pinyin does. The key itself is not lower-cased, so "zh"
     * matches pinyin "ZHANG" but "ZH" does not match "zhang". The result is always re-sorted by
     * the items' own ordering.
     */
    final void filterItems(String key) {
        this.displayItems.clear();
        if(key != null && !key.equals("")) {
            Iterator iterator = this.allItems.iterator();

            while(iterator.hasNext()) {
                PinyinSearchItem item = (PinyinSearchItem)iterator.next();
                if(item.getName().contains(key) || item.getPinyin().contains(key) || item.getPinyin().toLowerCase(Locale.ENGLISH).contains(key)) {
                    this.displayItems.add(item);
                }
            }
        } else {
            this.displayItems.addAll(this.allItems);
        }

        Collections.sort(this.displayItems);
    }


    @Override
    protected void initView() {
        TextView topTextView = (TextView) this.findViewById(R.id.top_text);
        topTextView.setText(this.getResources().getText(R.string.newnotice_buyer_head).toString());
        ImageView backButtonImg = (ImageView) this.findViewById(R.id.top_left_img);
        backButtonImg.setOnClickListener(new BuyerBackListener(this));
        tipView = (TextView) this.findViewById(R.id.tip_textview);
        handler = new Handler();
        listView = (ListView) this.findViewById(R.id.list_view);

        displayItems = new ArrayList<PinyinSearchItem>();
        allItems = new ArrayList<PinyinSearchItem>();
        InvoiceService service = InvoiceService.getInstance();
        service.ensureInitialized();
        // The argument is passed through to the service as it stands.
        List<Invoice> invoices = service.findAllInvoices(0L);
        if(invoices != null && invoices.size() > 0) {
            Iterator invoiceIterator = invoices.iterator();

            while(invoiceIterator.hasNext()) {
                Invoice invoice = (Invoice)invoiceIterator.next();
                Enterprise enterprise = new Enterprise();
                Enterprise seller = new Enterprise();
                enterprise.setName(invoice.getBuyername());
                enterprise.setTaxpayerid(invoice.getBuyertaxcode());
                enterprise.setAddress(invoice.getBuyeraddressphone());
                enterprise.setBankinfo(invoice.getBuyerbankaccount());
                seller.setName(invoice.getSellername());
                seller.setTaxpayerid(invoice.getSellertaxcode());
                seller.setAddress(invoice.getSelleraddressphone());
                seller.setBankinfo(invoice.getSellerbankaccount());
                // The seller entry is put after the buyer entry. If one invoice has the same name
                // on both sides, the seller's values win.
                this.enterprises.put(invoice.getBuyername(), enterprise);
                this.enterprises.put(invoice.getSellername(), seller);
            }

            // Iterating over the map keys gives one item per distinct name, in hash order.
            // filterItems sorts them afterwards.
            Iterator nameIterator = this.enterprises.keySet().iterator();

            while(nameIterator.hasNext()) {
                String itemName = (String)nameIterator.next();
                PinyinSearchItem searchItem = new PinyinSearchItem(itemName, PinyinUtil.toPinyin(itemName));
                this.allItems.add(searchItem);
            }
        }

        // The display list is filled before the adapter is created, so the first draw already
        // shows every item.
        this.filterItems(null);
        this.adapter = new BuyerListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new BuyerItemClickListener(this));
        this.quickIndexBar = (QuickindexBar) this.findViewById(R.id.quickIndexBar);
        this.quickIndexBar.setOnSlideTouchListener(new BuyerLetterListener(this));
    }

    @Override
    protected void initListeners() {
        this.searchEdit = (EditText)this.findViewById(R.id.search_edit);
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void initState() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate, so its views exist for any findViewById done
        // while the base class creates the activity.
        this.setContentView(R.layout.activity_new_notice_buyer);
        super.onCreate(bundle);
    }

}
