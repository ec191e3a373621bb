/*
 * Synchronises a user's invoices, invoice line details and share history from the server into the
 * local database, and reads them back through InvoiceDao. Each sync method builds a list holding a
 * path and parameters with the session id and token, then sends it through ApiClient. It then
 * checks rtCode: "24" returns true with nothing saved, "0" parses rtData and saves the result, and
 * any other code fails. Invoice and detail payloads are AES-decrypted with the device id before
 * parsing, while share payloads are read as plain JSON. Outcomes are reported only through the
 * shared static AppState.resultCode and resultMessage, which callers read after a false or null
 * return.
 */
package com.meltavan.mutation.android.business.service;

import android.util.Base64;
import android.util.Log;

import com.meltavan.mutation.android.business.dao.DatabaseManager;
import com.meltavan.mutation.android.business.dao.InvoiceDao;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.entity.InvoiceDetail;
import com.meltavan.mutation.android.business.entity.InvoiceShare;
import com.meltavan.mutation.android.business.entity.User;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.lidroid.xutils.DbUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceService extends BaseService {

    /**
     * Lazily created singleton guarded by the synchronized getInstance; the sync methods also read
     * this field directly to get the session id.
     */
    private static InvoiceService instance = null;
    InvoiceDao invoiceDao = InvoiceDao.getInstance();
    ApiClient requestSender = ApiClient.getInstance();
    /**
     * Captured when the class loads, so it stays null if DatabaseManager.database was not yet set
     * at that moment, until ensureInitialized copies it again.
     */
    public static DbUtils database = DatabaseManager.database;

    /**
     * Maps each server JSON object to an Invoice stamped with the current user id. It uses
     * getString and getInt, so one missing key or one non-object element aborts the whole batch:
     * resultCode becomes "2", the error is crash-logged and null is returned. A null array gives
     * resultCode "3" and null; an empty array gives an empty list.
     */
    private List<Invoice> parseInvoices(JSONArray jsonArr) {

        List<Invoice> invoiceList = null;
        if (jsonArr == null) {
            AppState.resultCode = String.valueOf(3);
            AppState.resultMessage = "数组参数为空";
            return null;
        }
        try {
            invoiceList = new ArrayList<Invoice>();

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject item = (JSONObject) jsonArr.get(i);
                Invoice invoice = new Invoice();
                // The local key joins the server id and the user id, so server id "42" for user
                // "u7" becomes "42:u7" and the same invoice stored for two users gets two rows;
                // the bare server id is kept separately in invoiceid.
                invoice.setId(item.getString("id") + ":" + getUserId());
                invoice.setInvoiceid(item.getString("id"));
                invoice.setCode(item.getString("code"));
                invoice.setTaxamount(item.getString("taxamount"));
                invoice.setAmount(item.getString("amount"));
                invoice.setTypecode(item.getString("typecode"));
                invoice.setNotes(item.getString("notes"));
                invoice.setDrawer(item.getString("drawer"));
                invoice.setReviewer(item.getString("reviewer"));
                invoice.setPayee(item.getString("payee"));
                invoice.setBuyername(item.getString("buyername"));
                // Full pinyin and pinyin initials are derived from the buyer name here and from
                // the seller name below, and stored next to the original text.
                invoice.setBuyernamePinyin(PinyinUtil.toPinyin(item.getString("buyername")));
                invoice.setBuyernameFirstPy(PinyinUtil.toPinyinInitials(item.getString("buyername")));
                invoice.setCreatedate(item.getString("createdate"));
                invoice.setSellerbankaccount(item.getString("sellerbankaccount"));
                invoice.setSelleraddressphone(item.getString("selleraddressphone"));
                invoice.setBuyerbankaccount(item.getString("buyerbankaccount"));
                invoice.setBuyeraddressphone(item.getString("buyeraddressphone"));
                invoice.setSellername(item.getString("sellername"));
                invoice.setSellernamePinyin(PinyinUtil.toPinyin(item.getString("sellername")));
                invoice.setSellernameFirstPy(PinyinUtil.toPinyinInitials(item.getString("sellername")));
                invoice.setSellertaxcode(item.getString("sellertaxcode"));
                invoice.setBuyertaxcode(item.getString("buyertaxcode"));
                invoice.setInserttime(item.getString("inserttime"));
                invoice.setKind(item.getInt("kind"));
                invoice.setUserid(getUserId());
                invoice.setCount(item.getInt("count"));
                invoiceList.add(invoice);
            }
        } catch (Exception e) {
            AppState.resultCode = String.valueOf(2);
            AppState.resultMessage = "解析发票数组异常" + "," +
                    e.getMessage();
            CrashLogger.writeCrashLog("解析发票数组异常", e);
            return null;
        }

        return invoiceList;
    }

    //解密
    public static String decrypt(String sSrc, String sKey) {
        // Decodes the Base64 text and decrypts it with AES in ECB mode with PKCS7 padding from the
        // "BC" provider, using the UTF-8 bytes of sKey as the key. The key must therefore encode
        // to 16, 24 or 32 bytes or init fails. The plaintext is read as UTF-8 and trimmed. Every
        // failure, including a null argument, is printed and ends in a null return, which the sync
        // methods turn into a JSONException.
        try {
            System.out.println("content:" + sSrc);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            SecretKeySpec secretKeySpec = new SecretKeySpec(sKey.getBytes("utf-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decode = Base64.decode(sSrc.getBytes(), Base64.DEFAULT);
            byte[] original = cipher.doFinal(decode);
            String originalString = new String(original, "utf-8");
            return originalString.trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same shape as parseInvoices, for detail rows: a null input gives code "3", and a missing
     * required key gives code "2" and null. displayorder uses optInt, so a missing value becomes 0
     * instead of failing, while taxrate must be present as an integer. Detail ids are stored as
     * given, with no user suffix.
     */
    private List<InvoiceDetail> parseInvoiceDetails(JSONArray jsonArr) {

        List<InvoiceDetail> invoiceDetailList = null;
        if (jsonArr == null) {
            AppState.resultCode = String.valueOf(3);
            AppState.resultMessage = "数组参数为空";
            return null;
        }
        try {
            invoiceDetailList = new ArrayList<InvoiceDetail>();

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject item = (JSONObject) jsonArr.get(i);
                InvoiceDetail detail = new InvoiceDetail();
                detail.setId(item.getString("id"));
                detail.setCount(item.getString("count"));
                detail.setProductname(item.getString("productname"));
                detail.setInserttime(item.getString("inserttime"));
                detail.setDisplayorder(item.optInt("displayorder"));
                detail.setInvoiceid(item.getString("invoiceid"));
                detail.setModels(item.getString("models"));
                detail.setUnit(item.getString("unit"));
                detail.setUnitprice(item.getString("unitprice"));
                detail.setPrice(item.getString("price"));
                detail.setTaxrate(item.getInt("taxrate"));
                detail.setTaxpaid(item.getString("taxpaid"));

                invoiceDetailList.add(detail);
            }
        } catch (Exception e) {
            AppState.resultCode = String.valueOf(2);
            AppState.resultMessage = "解析发票明细组异常" + "," +
                    e.getMessage();
            CrashLogger.writeCrashLog("解析发票明细组异常", e);
            return null;
        }

        return invoiceDetailList;
    }


    /**
     * Builds share records, storing the server's receiverid as the username and the current user
     * as the owner. Null input and parse failures are reported with codes "3" and "2", as in the
     * other parsers.
     */
    private List<InvoiceShare> parseInvoiceShares(JSONArray jsonArr) {

        List<InvoiceShare> invoiceShareList = null;
        if (jsonArr == null) {
            AppState.resultCode = String.valueOf(3);
            AppState.resultMessage = "数组参数为空";
            return null;
        }
        try {
            invoiceShareList = new ArrayList<InvoiceShare>();

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject item = (JSONObject) jsonArr.get(i);
                InvoiceShare share = new InvoiceShare();
                share.setId(item.getString("id"));
                share.setSharetime(item.getString("sharetime"));
                share.setUserid(getUserId());
                share.setUsername(item.getString("receiverid"));
                share.setInvoiceid(item.getString("invoiceid"));

                invoiceShareList.add(share);
            }
        } catch (Exception e) {
            AppState.resultCode = String.valueOf(2);
            AppState.resultMessage = "解析发票明细组异常" + "," +
                    e.getMessage();
            CrashLogger.writeCrashLog("解析发票明细组异常", e);
            return null;
        }

        return invoiceShareList;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized InvoiceService getInstance() {

        if (instance == null) {
            instance = new InvoiceService();
        }

        return instance;
    }

    private InvoiceService() {

    }

    /**
     * Returns the logged-in user's invoices after lastSynTime. A missing "user" key sets a message
     * and returns null; a key that is present with a null value returns null without setting one.
     */
    public List<Invoice> findAllInvoices(long lastSynTime) {
        if (!AppState.attributes.containsKey("user")) {
            AppState.resultMessage = "用户为空";
            return null;
        }

        User user = (User) AppState.attributes.get("user");
        if (user == null) {
            return null;
        }
        Log.i("tag", "invoiceDAO.findAllInvoice  userid:" + user.getId());
        return invoiceDao.findInvoicesAfter(user.getId(), lastSynTime);
    }

    public List<Invoice> findInvoices(String userId, int page) {
        return invoiceDao.findInvoicePage(userId, page);
    }


    public List<Invoice> searchInvoices(String userId, String keyword) {
        return invoiceDao.searchInvoices(userId, keyword);

    }

    public List<InvoiceDetail> findInvoiceDetails(String invoiceId) {
        return invoiceDao.findInvoiceDetails(invoiceId);
    }

    public List<InvoiceShare> findInvoiceShares(String invoiceId) {
        return invoiceDao.findInvoiceShares(invoiceId);
    }

    /**
     * Requires a logged-in user, like findAllInvoices, but the lookup itself is by invoice id only
     * and is not filtered by that user.
     */
    public Invoice findInvoice(String invoiceId) {
        if (!AppState.attributes.containsKey("user")) {
            AppState.resultMessage = "用户为空";
            return null;
        }

        User user = (User) AppState.attributes.get("user");
        if (user == null) {
            return null;
        }
        return invoiceDao.findInvoiceById(invoiceId);
    }

    /**
     * Fetches one invoice's line details. A null response sets code "19" and returns false. On
     * "0", rtData is decrypted with the deviceID setting, parsed as a JSON array and saved. "24"
     * returns true without saving, and other codes return false with the server's code and message
     * left in AppState.
     */
    public boolean syncInvoiceDetails(String invoiceId) {
        Boolean flag = false;
        List params = new ArrayList<String>();
        // Reads the session id from the static instance, which is the same object as this once
        // getInstance has created it.
        params.add("/invoice/getdetail.html;jsessionid=" + instance.getJsessionId());
        params.add("token=" + getToken());
        params.add("id=" + invoiceId);


        JSONObject jsonObj = requestSender.request(params);
        if (jsonObj == null) {
            AppState.resultCode = String.valueOf(19);
            return false;
        }
        Log.i("tag", "=====" + jsonObj.toString());
        try {

            String rtCode = jsonObj.getString("rtCode");
            AppState.resultMessage = jsonObj.getString("rtMsg");
            AppState.resultCode = rtCode;

            List<InvoiceDetail> invoiceDetailList = null;
            if ("24".equals(rtCode)) {
                return true;
            } else if ("0".equals(rtCode)) {

                String rtData = jsonObj.getString("rtData");
                Log.i("tag", "invoicedetail::" + rtData);
                String deviceID = AppState.settings.get("deviceID");
                String decodeStr = decrypt(rtData, deviceID);
                // Turning a decrypt failure into a JSONException sends it down the same catch
                // path, which sets code "2" and writes a crash log.
                if (decodeStr == null) throw new JSONException("rtData解密失败");
                JSONArray jsonArr = new JSONArray(decodeStr);
                // The JSONArray constructor never returns null, so this log and the check below
                // always see a non-null array.
                Log.i("tag","detailjsonarr null?" + (jsonArr == null));
                if (jsonArr != null) {
                    invoiceDetailList = parseInvoiceDetails(jsonArr);
                }

                if (invoiceDetailList == null) {
                    return false;
                } else {//成功
                    // The method's result is whatever the DAO reports for the save.
                    flag = invoiceDao.saveAll(invoiceDetailList);
                }

            } else {
                return false;
            }
        } catch (JSONException e) {
            AppState.resultMessage = "invoice json解析错误";
            AppState.resultCode = String.valueOf(2);
            Log.e("synchronize", "同步发票明细信息错误");
            e.printStackTrace();
            CrashLogger.writeCrashLog("同步发票明细信息错误", e);
            return false;
        }
        return flag;
    }

    /**
     * Fills database from DatabaseManager when it was null at class load, then gives it to the DAO
     * if the DAO has none. A database the DAO already holds is never replaced.
     */
    public void ensureInitialized() {
        if (database == null) {
            database = DatabaseManager.database;
        }
        if (invoiceDao.database == null) {
            invoiceDao.database = database;
        }
    }

    /**
     * Same request flow as syncInvoiceDetails, but rtData is read directly as a JSON array with no
     * decryption. A string value there fails getJSONArray, which ends in code "2" and false.
     */
    public boolean syncInvoiceShares(String invoiceId) {
        Boolean flag = false;
        List params = new ArrayList<String>();
        params.add("/invoice/getsharehistory.html;jsessionid=" + instance.getJsessionId());
        params.add("token=" + getToken());
        params.add("id=" + invoiceId);


        JSONObject jsonObj = requestSender.request(params);
        if (jsonObj == null) {
            AppState.resultCode = String.valueOf(19);
            return false;
        }
        try {
            String rtCode = jsonObj.getString("rtCode");
            AppState.resultMessage = jsonObj.getString("rtMsg");
            AppState.resultCode = rtCode;

            List<InvoiceShare> invoiceShareList = null;
            if ("24".equals(rtCode)) {
                return true;
            } else if ("0".equals(rtCode)) {

                JSONArray jsonArr = jsonObj.getJSONArray("rtData");
                invoiceShareList = parseInvoiceShares(jsonArr);
                if (invoiceShareList == null) {
                    return false;
                }
                Log.i("tag", "============invoiceservice invoiceDetailList:" + invoiceShareList.size());
                flag = invoiceDao.saveAll(invoiceShareList);
            } else {
                return false;
            }
        } catch (JSONException e) {
            AppState.resultMessage = "invoice json解析错误";
            AppState.resultCode = String.valueOf(2);
            Log.e("synchronize", "同步发票明细信息错误");
            e.printStackTrace();
            CrashLogger.writeCrashLog("同步发票明细信息错误", e);
            return false;
        }
        return flag;
    }

    /**
     * Incremental invoice sync. When the user's latest stored invoice has an inserttime, a start
     * parameter is built from it; otherwise no start is sent. Unlike the other syncs, rtMsg is
     * copied into AppState only for a failing code, so a successful run leaves the previous
     * message in place.
     */
    public boolean syncInvoices() {
        Boolean flag = false;
        List params = new ArrayList<String>();
        params.add("/invoice/getinvoice.html;jsessionid=" + instance.getJsessionId());
        params.add("token=" + getToken());
        Invoice invoice = invoiceDao.findLatestInvoice(getUserId());
        if (invoice != null && invoice.getInserttime() != null) {
            Log.i("tag", "invoice.getInserttime()::" + invoice.getInserttime());
            // The last three characters of inserttime are cut off, so "123456789" is sent as
            // "start=123456".
            params.add("start=" +
                    invoice.getInserttime().substring(0, invoice.getInserttime().length() - 3));
        }

        JSONObject jsonObj = requestSender.request(params);
        if (jsonObj == null) {
            AppState.resultCode = String.valueOf(19);
            return false;
        }

        try {
            Log.i("tag", jsonObj.toString());
            String rtCode = jsonObj.getString("rtCode");
            AppState.resultCode = rtCode;
            List<Invoice> invoiceList = null;
            if ("24".equals(rtCode)) {
                return true;
            } else if (rtCode.equals("0")) {
                String rtData = jsonObj.getString("rtData");
                Log.i("tag", "invoice::" + rtData);
                String deviceID = AppState.settings.get("deviceID");
                String decodeStr = decrypt(rtData, deviceID);
                if (decodeStr == null) throw new JSONException("rtData解密失败");
                JSONArray jsonArr = new JSONArray(decodeStr);
                Log.i("tag", "jsonarr null?" + (jsonArr == null));
                if (jsonArr != null) {
                    invoiceList = parseInvoices(jsonArr);
                }
            } else {
                AppState.resultMessage = jsonObj.getString("rtMsg");
                return false;
            }

            // Reached only for code "0"; a null list here means parseInvoices has already set the
            // error code and message.
            if (invoiceList == null) {
                return false;
            } else {//成功
                flag = invoiceDao.saveAll(invoiceList);
            }
        } catch (JSONException e) {
            AppState.resultMessage = "invoice json解析错误";
            AppState.resultCode = String.valueOf(2);
            Log.e("synchronize", "同步发票数据信息错误");
            e.printStackTrace();
            CrashLogger.writeCrashLog("同步发票数据信息错误", e);
            return false;
        }
        return flag;
    }

}
