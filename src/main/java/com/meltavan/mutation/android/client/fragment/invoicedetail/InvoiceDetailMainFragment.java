/*
 * Shows the main page of the invoice detail screen: it reads the Invoice passed in the host
 * activity's intent under "invoice", fills one TextView per field and wires the clicks. Fourteen
 * value views each open a full-text view of their value through ValueDetailClickListener, while
 * the detail-count and send-history labels switch the activity to the other two pages. onCreate
 * must run before onCreateView, because onCreateView reads the activity cached there. onResume
 * marks the activity as on page 0 and sets its title. The contact import in ContactLoader starts
 * from here and reports back through dataManager and showToast.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import android.app.Fragment;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.service.ContactService;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InvoiceDetailMainFragment extends Fragment {

	/**
	 * Cached in onCreate; the click listeners in this package also read it to call switchFragment.
	 */
	InvoiceDetailActivity activity;
	
	private Invoice invoice;
	
	private TextView buyerNameView ;
	private TextView buyerTaxCodeView ;
	private TextView buyerBankView ;
	private TextView buyerAddressView ;
	private TextView sellerNameView ;
	private TextView sellerTaxCodeView ;
	private TextView sellerBankView ;
	private TextView sellerAddressView ;
	private TextView kindView ;
	private TextView typeCodeView ;
	private TextView codeView ; 
	private TextView dateView ;
	private TextView amountView ;
	private TextView taxAmountView ;
	private TextView notesView ;
	private TextView detailCountView ;
	private TextView showDetailButton;
	private TextView sendHistoryButton;
	private TextView sendHistoryLabel;
    
	private String placeholder = "";

	/**
	 * Kept across onCreateView calls, so an invoice kind other than 1 or 2 leaves whatever label
	 * was set before, which is empty on the first call.
	 */
	private String kindLabel = "";

    /**
     * Column order matters: ContactLoader reads these by index, with name at 0, number at 1, photo
     * id at 2 and contact id at 3.
     */
    final static String[] contactProjection = {  
    	ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,  
		ContactsContract.CommonDataKinds.Phone.NUMBER,  
    	ContactsContract.CommonDataKinds.Phone.PHOTO_ID,  
    	ContactsContract.CommonDataKinds.Phone.CONTACT_ID  
	};
	
    /**
     * Public so ContactLoader can reach this same ContactService instance to prepare it and save
     * contacts.
     */
    public ContactService dataManager = ContactService.getInstance();
    
	/**
	 * Notes and the detail-count label are left out here, so they do not open the value viewer;
	 * detail count and send history get their own listeners in onResume.
	 */
	private void bindClickListeners(){
	      setValueClickListener(buyerNameView);
	      setValueClickListener(buyerTaxCodeView);
	      setValueClickListener(buyerBankView);
	      setValueClickListener(buyerAddressView);
	      setValueClickListener(sellerNameView);
	      setValueClickListener(sellerTaxCodeView);
	      setValueClickListener(sellerBankView);
	      setValueClickListener(sellerAddressView);
	      setValueClickListener(kindView);
	      setValueClickListener(typeCodeView);
	      setValueClickListener(codeView);
	      setValueClickListener(dateView);
	      setValueClickListener(amountView);
	      setValueClickListener(taxAmountView);
	 }


    public void setValueClickListener(TextView v){//点击监听
        // Each view gets a new listener, and that listener reads the clicked view's own text, so
        // one class serves every field.
        v.setOnClickListener(new ValueDetailClickListener(this));
    }
    
	final void loadContacts() {
		// Runs on a plain new thread and returns at once; the only sign of completion is
		// AppState.contactFlag turning 1.
		ContactLoader runnable = new ContactLoader(this);
		new Thread(runnable).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View invoiceDetailMain = inflater.inflate(R.layout.invoice_detail_main, container, false);
        // The activity's intent must carry a Serializable Invoice under "invoice"; every field
        // below is read from it.
        invoice = (Invoice)activity.getIntent().getSerializableExtra("invoice");
        buyerNameView = (TextView)invoiceDetailMain.findViewById(R.id.edit_buyer_name);
        buyerTaxCodeView = (TextView)invoiceDetailMain.findViewById(R.id.edit_buyer_tax_code);
        buyerBankView = (TextView)invoiceDetailMain.findViewById(R.id.edit_buyer_bank);
        buyerAddressView = (TextView)invoiceDetailMain.findViewById(R.id.edit_buyer_address);
        sellerNameView = (TextView)invoiceDetailMain.findViewById(R.id.edit_seller_name);
        sellerTaxCodeView = (TextView)invoiceDetailMain.findViewById(R.id.edit_seller_tax_code);
        sellerBankView = (TextView)invoiceDetailMain.findViewById(R.id.edit_seller_bank);
        sellerAddressView = (TextView)invoiceDetailMain.findViewById(R.id.edit_seller_address);
        kindView = (TextView)invoiceDetailMain.findViewById(R.id.edit_kind);
        typeCodeView = (TextView)invoiceDetailMain.findViewById(R.id.edit_type_code);
        codeView = (TextView)invoiceDetailMain.findViewById(R.id.edit_code);
        dateView = (TextView)invoiceDetailMain.findViewById(R.id.edit_create_date);
        amountView = (TextView)invoiceDetailMain.findViewById(R.id.edit_amount);
        taxAmountView = (TextView)invoiceDetailMain.findViewById(R.id.edit_tax_amount);
        notesView = (TextView)invoiceDetailMain.findViewById(R.id.edit_notes);
        detailCountView = (TextView)invoiceDetailMain.findViewById(R.id.edit_detail_count);
        sendHistoryLabel = (TextView)invoiceDetailMain.findViewById(R.id.edit_send_history);

        buyerNameView.setText(invoice.getBuyername());
        buyerTaxCodeView.setText(invoice.getBuyertaxcode());
        buyerBankView.setText(invoice.getBuyerbankaccount());
        buyerAddressView.setText(invoice.getBuyeraddressphone());
        sellerNameView.setText(invoice.getSellername());
        sellerTaxCodeView.setText(invoice.getSellertaxcode());
        sellerBankView.setText(invoice.getSellerbankaccount());
        sellerAddressView.setText(invoice.getSelleraddressphone());
        switch(invoice.getKind()){
           case 1 : kindLabel = "增值税普通发票";break;
           case 2 : kindLabel = "增值税专用发票"; break;
        }
        kindView.setText(kindLabel);
        typeCodeView.setText(invoice.getTypecode());
        codeView.setText(invoice.getCode());
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // createdate holds epoch milliseconds as a string and is formatted in the device's default
        // time zone, so "0" gives 1970-01-01 where the zone is at or ahead of UTC. A non-numeric
        // value throws NumberFormatException.
        Date createDate = new Date(Long.parseLong(invoice.getCreatedate()));
        dateView.setText(sdf.format(createDate));
		
        // Amounts get a yuan sign and a space in front of the thousands-grouped text from
        // UiUtils.formatThousands.
        amountView.setText("¥ " + UiUtils.formatThousands(invoice.getAmount()));
        taxAmountView.setText("¥ " + UiUtils.formatThousands(invoice.getTaxamount()));
        notesView.setText(invoice.getNotes());
		// The label shows the invoice's detail count in brackets, and onResume makes it the button
		// that opens the detail page.
		detailCountView.setText("显示明细(" + invoice.getCount() + ")");
		
		bindClickListeners();
		
		return invoiceDetailMain;
	}

	@Override
	public void onResume() {  
		super.onResume(); 
		Log.i("InvoiceDetailMainTag", "onResume");
		// pageState tells the activity which page is showing: 0 here, 1 for the detail list, 2 for
		// the send history.
		activity.pageState = 0;
		activity.titleView.setText(getResources().getText(R.string.invoice_detail_main_title).toString());
		
		// These look up, through the activity, the same ids that onCreateView bound to
		// detailCountView and sendHistoryLabel, so this fragment's view must be attached. The
		// listeners are set again on every resume, replacing the earlier ones.
		showDetailButton = (TextView)getActivity().findViewById(R.id.edit_detail_count);
		showDetailButton.setOnClickListener(new ShowDetailClickListener(this));
		sendHistoryButton = (TextView)getActivity().findViewById(R.id.edit_send_history);
		sendHistoryButton.setOnClickListener(new SendHistoryClickListener(this));
	}  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("InvoiceDetailMainTag", "onCreate");
		// The cast requires the host to be an InvoiceDetailActivity; any other host throws
		// ClassCastException.
		activity = (InvoiceDetailActivity) getActivity();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("InvoiceDetailMainTag", "onActivityCreated");
	}
	
	public void showToast(String message) {
		// Uses getActivity, so it needs the fragment to be attached to an activity.
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
