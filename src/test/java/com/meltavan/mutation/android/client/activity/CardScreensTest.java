/*
 * Robolectric tests of the card, enterprise, QR code and notice screens, run against the test
 * server's users, sessions, enterprises, cards and qrcodes tables. logIn runs the older login
 * through the splash screen and submitLogin, then sends the newer login request itself and stores
 * its token, jsessionid and parsed profile, so screens of both generations find a session. Small
 * helpers read and type into text fields, take the next started activity, decode a QR code from an
 * ImageView with ZXing, and find an enterprise row by tax code. PhoneContacts is a content
 * provider registered under the contacts authority; it feeds fixed rows to the supplier contact
 * screen.
 */
package com.meltavan.mutation.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.SplashActivity;
import com.meltavan.mutation.android.client.activity.card.EnterprisesCardActivity;
import com.meltavan.mutation.android.client.activity.card.UserInfoCardActivity;
import com.meltavan.mutation.android.client.activity.cardholder.CardDetailActivity;
import com.meltavan.mutation.android.client.activity.cardholder.CardHolderActivity;
import com.meltavan.mutation.android.client.activity.codegenerated.QrCodeGenerated;
import com.meltavan.mutation.android.client.activity.codegenerated.QrCodeShowActivity;
import com.meltavan.mutation.android.client.activity.face.FaceNoticeActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceContactActivity;
import com.meltavan.mutation.android.client.activity.notice.NewNoticeActivity;
import com.meltavan.mutation.android.client.activity.notice.NoticeMethodSelectActivity;
import com.meltavan.mutation.android.client.activity.supplier.BusinessCardSendActivity;
import com.meltavan.mutation.android.client.activity.supplier.SupplierContactActivity;
import com.meltavan.mutation.android.client.activity.supplier.SupplierNoticeActivity;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.activity.user.SuggestCompleteEnterpriseActivity;
import com.meltavan.mutation.android.client.data.parser.LoginParser;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.model.Card;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.zbar.lib.CaptureActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Business cards, enterprise info, QR codes and face-to-face notices (the newer screens). */
public class CardScreensTest extends AppTestBase {
	/**
	 * Tax code of the enterprise that belongs to the first test account; enterprise(TAX) finds its
	 * server row.
	 */
	private static final String TAX = "91310115MA1K3B7X2Q";
	/**
	 * Company name that the first account's screens are expected to show.
	 */
	private static final String COMPANY = "上海星河软件科技有限公司";

	/**
	 * Clears the static AppConfig fields that the screens read, so each test begins logged out
	 * with no sync state and no taxpayer id.
	 */
	@Before
	public void resetAppConfig() {
		AppConfig.isLoggedIn = false;
		AppConfig.contactSyncFlag = 0;
		AppConfig.taxpayerId = "";
	}

	/** The older log-in screens, then the newer home's log-in (its reply's user is the saved profile). */
	private void logIn(String name, String password) throws Exception {
		waitForStart(start(SplashActivity.class, new Intent()));
		// submitLogin from AppTestBase performs the older screens' login; the newer request below
		// needs the account that it saved.
		submitLogin(name, password);
		// A one-element array, because the anonymous callback can only write to an effectively
		// final variable.
		String[] reply = new String[1];
		HttpRequest request = new HttpRequest(AppConfig.getLoginUrl(), RequestMethod.POST);
		// Uses the same login parameters that AppConfig builds for the app, rather than typing
		// them again.
		request.add(AppConfig.getLoginParams(app));
		RequestManager.getInstance().send(app, 0, request, new HttpCallback<String>() {
			@Override
			public void onResponse(int what, Response<String> response) {
				reply[0] = response.get();
			}

			@Override
			public void onError(int what, String url, Object tag, Exception e, int code, long millis) {
				// On failure the reply becomes "{}", so the getString below throws and the test
				// stops at logIn instead of running logged out.
				reply[0] = "{}";
			}
		}, null, false);
		// Blocks on the looper until either callback has written the reply.
		waitFor(() -> reply[0] != null);
		JSONObject result = new JSONObject(reply[0]);
		// Stores what the newer home keeps after its login; screens that read AccountStore or the
		// token depend on all four lines.
		AppConfig.isLoggedIn = true;
		AppConfig.setToken(result.getString("token"));
		AppConfig.setJsessionId(result.getString("jsessionid"));
		AccountStore.saveUserInfo(app, LoginParser.parse(result));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reading the next started activity consumes it, so consecutive calls see consecutive starts;
	 * returns null when nothing was started.
	 */
	private static String next(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * Throws ClassCastException if the view does not hold a BitmapDrawable, and ZXing's
	 * NotFoundException if no code is found.
	 */
	private static String decodeQr(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// One ARGB int per pixel, row by row; the stride w matches the bitmap width, so rows are
		// packed with no gaps.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// RGBLuminanceSource turns the colours into grey levels, and HybridBinarizer turns those
		// into the black and white grid that QRCodeReader needs.
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// UTF-8 is needed for content with Chinese characters; without it they may be decoded with
		// the wrong character set.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		// PURE_BARCODE tells the reader that the image holds only the code with a plain border,
		// which a generated bitmap does.
		hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		return new QRCodeReader().decode(image, hints).getText();
	}

	/**
	 * Linear scan of the server table with an exact, case-sensitive match; returns the first
	 * matching row, or null.
	 */
	private static Map<String, Object> enterprise(String taxcode) {
		for (Map<String, Object> e : server.table("enterprises")) {
			if (taxcode.equals(e.get("taxcode"))) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Logged out, every menu entry goes to login with from "MainDragableActivity"; logged in, each
	 * opens its own screen; with an empty tax code in the profile, the first entry goes to the
	 * complete-enterprise suggestion instead.
	 */
	@Test
	public void noticeMethodMenuOpensEachWayOrLogin() throws Exception {
		NoticeMethodSelectActivity menu = start(NoticeMethodSelectActivity.class, new Intent());
		ListView list = menu.findViewById(R.id.activity_notice_method_select_list);
		assertEquals("通知供应商开票", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.method_item_name)).getText().toString());
		// The loop runs before logIn, relying on resetAppConfig having cleared isLoggedIn.
		for (int i = 0; i < 3; i++) {
			shadowOf(list).performItemClick(i);
			Intent login = shadowOf(menu).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals("MainDragableActivity", login.getStringExtra("from"));
		}

		logIn("13800138000", "123456");
		shadowOf(list).performItemClick(0);
		assertEquals(SupplierContactActivity.class.getName(), next(menu));
		shadowOf(list).performItemClick(1);
		assertEquals(NewNoticeActivity.class.getName(), next(menu));
		shadowOf(list).performItemClick(2);
		Intent holder = shadowOf(menu).getNextStartedActivity();
		assertEquals(CardHolderActivity.class.getName(), holder.getComponent().getClassName());
		// Only the card holder entry gets a from extra naming this menu, so the card holder can
		// tell where it was opened from.
		assertEquals("NoticeMethodSelectActivity", holder.getStringExtra("from"));

		// a profile without its enterprise's tax code is sent to complete it first
		UserInfo info = AccountStore.getUserInfo(app);
		// The profile is changed in AccountStore and saved back, since the menu reads the tax code
		// from there on every click.
		info.setTaxCode("");
		AccountStore.saveUserInfo(app, info);
		shadowOf(list).performItemClick(0);
		assertEquals(SuggestCompleteEnterpriseActivity.class.getName(), next(menu));
	}

	/**
	 * The field ids do not match what they hold: name_edit shows the company, phone_edit the tax
	 * code, taxId_edit the address and phone, and digit_edit the bank and account.
	 */
	@Test
	public void myCardShowsStoredInfoSavesEditsAndReLogsInWhenExpired() throws Exception {
		logIn("13800138000", "123456");
		UserInfoCardActivity card = start(UserInfoCardActivity.class, new Intent());
		assertEquals(COMPANY, text(card, R.id.name_edit));
		assertEquals(TAX, text(card, R.id.phone_edit));
		assertEquals("上海市浦东新区张江路88号 021-58881234", text(card, R.id.taxId_edit));
		assertEquals("中国工商银行上海张江支行 1001266309200012345", text(card, R.id.digit_edit));
		// Fields are read-only until the action bar button turns on edit mode, which also changes
		// its label.
		assertFalse(card.findViewById(R.id.taxId_edit).isFocusable());

		card.findViewById(R.id.txt_actionbar_action).performClick();
		assertEquals("完成", text(card, R.id.txt_actionbar_action));
		assertTrue(card.findViewById(R.id.taxId_edit).isFocusable());
		type(card, R.id.taxId_edit, "上海市浦东新区张江路99号 021-58880000");
		type(card, R.id.digit_edit, "中国银行上海分行 4567");
		// The second tap saves; the label goes back only after the server's reply, which is why
		// the test waits for it.
		card.findViewById(R.id.txt_actionbar_action).performClick();
		waitFor(() -> "编辑".equals(text(card, R.id.txt_actionbar_action)));
		assertEquals("企业信息保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("上海市浦东新区张江路99号 021-58880000", enterprise(TAX).get("addressphone"));
		// The new bank account is written both to the server row and to the locally stored
		// profile.
		assertEquals("中国银行上海分行 4567", AccountStore.getUserInfo(app).getBankAccount());

		// the session expired on the server: the app logs in again with the saved account and saves
		server.table("sessions").clear();
		// With sessions emptied, the save still succeeds because the app logs in again with the
		// saved account and retries; afterwards exactly one session exists.
		card.findViewById(R.id.txt_actionbar_action).performClick();
		type(card, R.id.digit_edit, "中国银行上海分行 8888");
		card.findViewById(R.id.txt_actionbar_action).performClick();
		waitFor(() -> "编辑".equals(text(card, R.id.txt_actionbar_action)));
		assertEquals("中国银行上海分行 8888", enterprise(TAX).get("bankaccount"));
		assertEquals(1, server.table("sessions").size());
	}

	/**
	 * Logged in only through the older screens, so AccountStore has no profile; saving the card
	 * must create one from the typed company.
	 */
	@Test
	public void myCardSavesForAUserWithoutAStoredProfile() {
		waitForStart(start(SplashActivity.class, new Intent()));
		submitLogin("13700137000", "111111");
		assertNull(AccountStore.getUserInfo(app));
		UserInfoCardActivity card = start(UserInfoCardActivity.class, new Intent());
		card.findViewById(R.id.txt_actionbar_action).performClick();
		type(card, R.id.name_edit, "北京新星文化传媒有限公司");
		type(card, R.id.phone_edit, "91110105MA00ABCD1X");
		card.findViewById(R.id.txt_actionbar_action).performClick();
		waitFor(() -> "编辑".equals(text(card, R.id.txt_actionbar_action)));
		assertEquals("北京新星文化传媒有限公司", AccountStore.getUserInfo(app).getCompany());
	}

	/**
	 * The saved buyer name and tax code are stored under the QrCodeGenerated preferences, with the
	 * tax code in lower case; the suggestion opens the card already in edit mode and offers them
	 * in a dialog.
	 */
	@Test
	public void myCardFromSuggestionOffersSavedBuyerInfoAndServerRefusalKeepsEdits() throws Exception {
		logIn("13700137000", "111111");
		app.getSharedPreferences("QrCodeGenerated", 0).edit().putString("buyerName", "北京新星文化传媒有限公司")
				.putString("buyerTax", "91110105ma00abcd1x").commit();
		SuggestCompleteEnterpriseActivity suggest = start(SuggestCompleteEnterpriseActivity.class, new Intent());
		// The suggestion's first button finishes the suggestion and starts the card screen with an
		// intent that the test then builds.
		suggest.findViewById(R.id.btn_suggestcompleteenterprise_first).performClick();
		Intent intent = shadowOf(suggest).getNextStartedActivity();
		assertTrue(suggest.isFinishing());
		UserInfoCardActivity card = start(UserInfoCardActivity.class, intent);
		assertEquals("完成", text(card, R.id.txt_actionbar_action));
		// The offer is a framework DialogFragment found by its tag, and its confirm button fills
		// the fields from the saved buyer info.
		android.app.DialogFragment offer = (android.app.DialogFragment) card.getFragmentManager()
				.findFragmentByTag("UserInfoCardDialog");
		offer.getDialog().findViewById(R.id.inn_qr_code_confirm).performClick();
		assertEquals("北京新星文化传媒有限公司", text(card, R.id.name_edit));
		assertTrue(card.findViewById(R.id.name_edit).isFocusable());

		// An empty company name is refused with a toast before any request, and the screen stays
		// in edit mode.
		type(card, R.id.name_edit, "");
		card.findViewById(R.id.txt_actionbar_action).performClick();
		waitFor(() -> "企业名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("完成", text(card, R.id.txt_actionbar_action));

		type(card, R.id.name_edit, "北京新星文化传媒有限公司");
		card.findViewById(R.id.txt_actionbar_action).performClick();
		waitFor(() -> "编辑".equals(text(card, R.id.txt_actionbar_action)));
		// the tax code is saved upper-cased; the new enterprise has no address or phone yet
		assertEquals("91110105MA00ABCD1X", AccountStore.getUserInfo(app).getTaxCode());
		// The saved tax code is upper-cased (91110105ma00abcd1x becomes 91110105MA00ABCD1X), and
		// the newly created enterprise shows an empty phone field.
		EnterprisesCardActivity info = start(EnterprisesCardActivity.class, new Intent());
		waitFor(() -> "北京新星文化传媒有限公司".equals(text(info, R.id.name_edit)));
		assertEquals("", text(info, R.id.phone_edit));
	}

	/**
	 * The enterprise screen queries by the tax code stored in the profile, and the query must
	 * leave that stored code unchanged.
	 */
	@Test
	public void enterpriseInfoLoadsByStoredTaxCode() throws Exception {
		logIn("13800138000", "123456");
		EnterprisesCardActivity info = start(EnterprisesCardActivity.class, new Intent());
		waitFor(() -> COMPANY.equals(text(info, R.id.name_edit)));
		assertEquals("021-58881234", text(info, R.id.phone_edit));
		assertEquals(TAX, text(info, R.id.taxId_edit));
		// letter_edit keeps only the non-digit characters of the enterprise's address-and-phone
		// text, and digit_edit all of its digits in order; the seeded row gives 8802158881234.
		assertEquals("上海市浦东新区张江路号 -", text(info, R.id.letter_edit));
		assertEquals("8802158881234", text(info, R.id.digit_edit));
		// the stored tax code stays the key of the next query
		assertEquals(TAX, AccountStore.getUserInfo(app).getTaxCode());
		// A second visit must load again with the same stored key.
		EnterprisesCardActivity again = start(EnterprisesCardActivity.class, new Intent());
		waitFor(() -> COMPANY.equals(text(again, R.id.name_edit)));
	}

	/**
	 * The card holder's adapter mixes Card items with other rows; the Cards come sorted by sort
	 * letter, and the letter bar jumps the list to a letter's section.
	 */
	@Test
	public void cardHolderSortsByLetterJumpsAndOpensDetailWithQrCode() throws Exception {
		logIn("13800138000", "123456");
		CardHolderActivity holder = start(CardHolderActivity.class, new Intent());
		ListView list = holder.findViewById(R.id.cardholder_list);
		List<Card> cards = new ArrayList<>();
		// Waits for more than five rows, so the list holds more than just the Card items.
		waitFor(() -> list.getAdapter().getCount() > 2 + 3);
		ListAdapter adapter = list.getAdapter();
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Card) {
				cards.add((Card) adapter.getItem(i));
				letters.append(((Card) adapter.getItem(i)).getSortLetter());
			}
		}
		// The sort letters of the Cards in adapter order, which must be alphabetical.
		assertEquals("BCGHS", letters.toString());

		View bar = holder.findViewById(R.id.quickbar);
		// The bar is split into 27 equal bands; band 7 counted from the top is the one the test
		// treats as "H".
		float band = bar.getHeight() / 27f;
		assertTrue(band > 0);
		long now = android.os.SystemClock.uptimeMillis();
		// Action 0 is down and 1 is up, at x 1 and y in the middle of band 7; the jump must then
		// show position 4 at the top of the list.
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 0, 1, band * 7.5f, 0)); // "H"
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 1, 1, band * 7.5f, 0));
		waitFor(() -> list.getFirstVisiblePosition() == 1 + 3);

		// Clicks position 2 and expects a detail page whose company, tax code and QR code come
		// from the server.
		shadowOf(list).performItemClick(1 + 1);
		Intent detail = shadowOf(holder).getNextStartedActivity();
		assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
		CardDetailActivity card = start(CardDetailActivity.class, detail);
		waitFor(() -> "成都蜀道物流有限公司".equals(text(card, R.id.company_detail)));
		assertEquals("91510107MA6E7F8G9H", text(card, R.id.tax_detail));
		// The detail's QR code holds the bank name and account joined by a space.
		assertEquals("交通银行成都武侯支行 511605000018010123456", decodeQr(card.findViewById(R.id.qr_detail)));
	}

	/** The device's phone contacts: name, number, photo id, contact id. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Rows cover numbers with a country prefix, spaces, dashes, a short service number, a
			// null number and an empty name.
			cursor.addRow(new Object[] { "王芳", "+86 139 0013 9000", 0L, 1L });
			cursor.addRow(new Object[] { "李四", "135-1111-2222", 0L, 2L });
			cursor.addRow(new Object[] { "张三", "+8613600001111", 0L, 3L });
			cursor.addRow(new Object[] { "客服", "10086", 0L, 4L });
			cursor.addRow(new Object[] { "赵六", null, 0L, 5L });
			cursor.addRow(new Object[] { "", "13711112222", 0L, 6L });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void supplierContactsMarkedByServerAndSendingMyCardStoresIt() throws Exception {
		// Registering under the contacts authority makes the screen's contacts query reach this
		// provider.
		Robolectric.buildContentProvider(PhoneContacts.class).create("com.android.contacts");
		logIn("13800138000", "123456");
		SupplierContactActivity contacts = start(SupplierContactActivity.class, new Intent());
		ListView list = contacts.findViewById(R.id.contactList);
		// a contact without a number is left out, one without a name is listed under #
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// Six provider rows give four list entries: numbers lose their prefix, spaces and dashes;
		// the null-number row and the short service number are dropped; the unnamed row sorts
		// under #.
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			com.meltavan.mutation.android.business.entity.Contact c =
					(com.meltavan.mutation.android.business.entity.Contact) list.getAdapter().getItem(i);
			rows.add(c.getSortLetters() + c.getName() + c.getPhone() + ":" + c.getStatus());
		}
		// Status 1 marks the only contact the server recognises; the rest are 0.
		assertEquals("[L李四13511112222:0, W王芳13900139000:1, Z张三13600001111:0, #13711112222:0]", rows.toString());

		// The filter leaves a single enabled row, the one sorted under W, and clicking it opens
		// the card sender.
		type(contacts, R.id.filterEdit, "wang");
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(list.getAdapter().isEnabled(0));
		shadowOf(list).performItemClick(0);
		Intent send = shadowOf(contacts).getNextStartedActivity();
		assertEquals(BusinessCardSendActivity.class.getName(), send.getComponent().getClassName());

		// The sender shows the contact's name with the logged-in user's company and title.
		BusinessCardSendActivity sender = start(BusinessCardSendActivity.class, send);
		assertEquals("王芳", text(sender, R.id.cardNameTextView));
		assertEquals(COMPANY, text(sender, R.id.cardCompanyTextView));
		assertEquals("财务主管", text(sender, R.id.cardTitleTextView));
		type(sender, R.id.cardMessageEdit, "请惠存");
		sender.findViewById(R.id.card_send_button).performClick();
		waitFor(() -> "名片发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(sender.isFinishing());
		// The newest cards row holds the contact's normalised number, the sender's tax code and
		// the typed message.
		Map<String, Object> stored = server.table("cards").get(server.table("cards").size() - 1);
		assertEquals("13900139000", stored.get("phone"));
		assertEquals(TAX, stored.get("taxcode"));
		assertEquals("请惠存", stored.get("msg"));
	}

	/**
	 * The first visit is made with no active network; the second, after the network is back, must
	 * still load and sync all four contacts.
	 */
	@Test
	public void supplierContactsSyncOnTheNextVisitAfterAnOfflineOne() throws Exception {
		Robolectric.buildContentProvider(PhoneContacts.class).create("com.android.contacts");
		logIn("13800138000", "123456");
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Setting the active network to null makes the shadowed ConnectivityManager report the
		// device as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		start(SupplierContactActivity.class, new Intent());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		SupplierContactActivity contacts = start(SupplierContactActivity.class, new Intent());
		ListView list = contacts.findViewById(R.id.contactList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
	}

	@Test
	public void qrCodesSavedUploadedAndShownOnTwoPages() throws Exception {
		QrCodeGenerated form = start(QrCodeGenerated.class, new Intent());
		type(form, R.id.generated_name, "北京恒远建材有限公司");
		type(form, R.id.generated_tax, "91110108ma01x2y3za");
		type(form, R.id.generated_address_phone, "北京市海淀区中关村大街27号 010-62345678");
		// Without a bank number the form only shows a toast and stays open.
		form.findViewById(R.id.generated_button).performClick();
		assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		type(form, R.id.generated_bank_number, "中国建设银行北京中关村支行 11001019500053012345");
		form.findViewById(R.id.generated_button).performClick();
		assertTrue(form.isFinishing());
		// A complete form finishes with result code 2, saves the buyer tax code upper-cased, and
		// uploads a qrcodes row in the background.
		assertEquals(2, shadowOf(form).getResultCode());
		assertEquals("91110108MA01X2Y3ZA",
				app.getSharedPreferences("QrCodeGenerated", 0).getString("buyerTax", ""));
		waitFor(() -> server.table("qrcodes").size() == 1);
		assertEquals("北京恒远建材有限公司", server.table("qrcodes").get(0).get("buyer"));

		QrCodeShowActivity show = start(QrCodeShowActivity.class, new Intent());
		ViewPager pager = show.findViewById(R.id.code_show_pager);
		assertEquals(View.GONE, show.findViewById(R.id.hint_two_image).getVisibility());
		// The name code's content is the Base64 of the name's UTF-8 bytes followed by two extra
		// characters, which substring strips before decoding.
		String name = decodeQr(show.findViewById(R.id.qr_code_buyer_name));
		assertEquals("北京恒远建材有限公司", new String(Base64.decode(name.substring(0, name.length() - 2),
				Base64.DEFAULT), StandardCharsets.UTF_8));
		// The tax code's content is the upper-cased tax code followed by a fixed suffix.
		assertEquals("91110108MA01X2Y3ZAaa||", decodeQr(show.findViewById(R.id.qr_code_buyer_tax)));
		// The detail button moves the pager to page 1, which lists the bank account; the second
		// button returns it to page 0.
		show.findViewById(R.id.qrcode_detail_button).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(pager).contains("银行帐号: 中国建设银行北京中关村支行 11001019500053012345"));
		show.findViewById(R.id.qrcode_detail_button_two).performClick();
		assertEquals(0, pager.getCurrentItem());

		// "编辑" opens the form for a result; the pages are rebuilt from what it returns
		show.findViewById(R.id.page_edit_text).performClick();
		// The page's edit button starts the form; the form's result is passed back by hand with
		// code 2, after which both pages show the new buyer name.
		Intent edit = shadowOf(show).getNextStartedActivity();
		assertEquals(QrCodeGenerated.class.getName(), edit.getComponent().getClassName());
		QrCodeGenerated again = start(QrCodeGenerated.class, edit);
		type(again, R.id.generated_name, "杭州青禾贸易有限公司");
		again.findViewById(R.id.generated_button).performClick();
		shadowOf(show).receiveResult(edit, 2, shadowOf(again).getResultIntent());
		waitFor(() -> texts(pager).contains("购方名称: 杭州青禾贸易有限公司"));

		// the screen turned: the system makes both pages again, and the app starts over from its entry
		QrCodeShowActivity turned = Robolectric.buildActivity(QrCodeShowActivity.class, new Intent()).setup().recreate().get();
		// After recreation the page finishes itself and starts the splash screen instead of
		// rebuilding its pages.
		assertTrue(turned.isFinishing());
		assertEquals(SplashActivity.class.getName(), shadowOf(turned).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The face notice shows the logged-in company with its bank info in a QR code; a scanned
	 * receive code is passed on to a new notice.
	 */
	@Test
	public void faceNoticeShowsMyCompanyQrAndScannedCodeOpensNewNotice() throws Exception {
		logIn("13800138000", "123456");
		FaceNoticeActivity face = start(FaceNoticeActivity.class, new Intent());
		waitFor(() -> COMPANY.equals(text(face, R.id.nameView)));
		assertEquals("021-58881234", text(face, R.id.phoneView));
		assertEquals(TAX, text(face, R.id.taxpayerIdView));
		assertEquals("中国工商银行上海张江支行 1001266309200012345", decodeQr(face.findViewById(R.id.qrView)));

		// The scan button starts CaptureActivity, which is built here to return a typed code.
		face.findViewById(R.id.btView).performClick();
		Intent scan = shadowOf(face).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		CaptureActivity capture = start(CaptureActivity.class, scan);
		// The capture screen's content root holds a form whose first child is the code field and
		// whose second child submits it.
		ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("100003");
		form.getChildAt(1).performClick();
		// The capture result is passed back with RESULT_OK, and the face screen must then start
		// the new notice.
		shadowOf(face).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		Intent notice = shadowOf(face).getNextStartedActivity();
		assertEquals(NewNoticeActivity.class.getName(), notice.getComponent().getClassName());
		// The scanned code goes in the receiveCode extra, together with a from extra of
		// "FaceNotice".
		assertEquals("100003", notice.getStringExtra("receiveCode"));
		assertEquals("FaceNotice", notice.getStringExtra("from"));
	}

	/**
	 * The supplier notice shows the enterprise's code as text and as a QR code; sending it opens
	 * the contact picker with the code and the enterprise info.
	 */
	@Test
	public void supplierNoticeShowsEnterpriseCodeQrAndSendOpensContactPicker() throws Exception {
		logIn("13800138000", "123456");
		SupplierNoticeActivity notice = start(SupplierNoticeActivity.class, new Intent());
		waitFor(() -> "100001".equals(text(notice, R.id.notice_text)));
		// Text and QR code hold the same code, and the QR code contains nothing else.
		assertEquals("100001", decodeQr(notice.findViewById(R.id.image_code)));
		assertEquals(COMPANY, text(notice, R.id.name_text));
		assertEquals("021-58881234", text(notice, R.id.tel_text));
		assertEquals("1001266309200012345", text(notice, R.id.bank_num_text));

		// The send button passes the code and a serializable enterprise info object to the invoice
		// contact picker.
		notice.findViewById(R.id.send_code_button).performClick();
		Intent pick = shadowOf(notice).getNextStartedActivity();
		assertEquals(InvoiceContactActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("100001", pick.getStringExtra("code"));
		assertNotNull(pick.getSerializableExtra("enterpriseInfo"));
	}
}
