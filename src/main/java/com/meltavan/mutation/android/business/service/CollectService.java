/*
 * Synchronizes reconciliation statements (Collect), their summaries and their invoice details with
 * the server, and reads stored statements through CollectDao. Each sync method puts the session id
 * on the path, adds the token and other parameters, calls ApiClient, checks rtCode, decrypts the
 * Base64 AES rtData with the deviceID setting as key, and parses the resulting JSON array into
 * entities; only statements are saved. Results are reported twice: in the return value and in
 * AppState.resultCode and resultMessage, which each call overwrites. The class is a lazily created
 * singleton, and ensureDependencies should run once DatabaseManager.database exists so both DAOs
 * get the shared handle.
 */
package com.meltavan.mutation.android.business.service;

import android.util.Log;

import com.meltavan.mutation.android.business.dao.CollectDao;
import com.meltavan.mutation.android.business.dao.DatabaseManager;
import com.meltavan.mutation.android.business.dao.SettingDao;
import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.entity.CollectDetail;
import com.meltavan.mutation.android.business.entity.CollectDetailItem;
import com.meltavan.mutation.android.business.entity.CollectSummary;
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

public class CollectService extends BaseService {

    /**
     * Because the constructor is private, any CollectService in use came from getInstance, so the
     * sync methods can read the jsessionid through this field.
     */
    private static CollectService instance = null;

    /* 各DAO共享的数据库对象 */
    public static DbUtils database = DatabaseManager.database;

    /* Data Access Object */
    CollectDao collectRepository = CollectDao.getInstance();
    SettingDao settingRepository = SettingDao.getInstance();

    private CollectService() {
    }

    /**
     * 解析JSON数组为对账单列表
     *
     * @param collects JSON格式数据包
     * @return 对账单列表，参数为空或解析异常时返回null
     */
    private List<Collect> parseCollects(JSONArray collects) {
        // A null array is reported as code 3 with a message and returns null; an empty array
        // yields an empty list.
        if (collects == null) {
            AppState.resultCode = String.valueOf(3);
            AppState.resultMessage = "数组参数为空";
            return null;
        }

        List<Collect> collectList;
        try {
            collectList = new ArrayList<>();
            // A failure on any element, such as an entry that is not a JSON object or a missing or
            // non-integer count or filecount, discards the whole list because the catch sets it to
            // null; fields read with optString simply become empty strings when absent.
            for (int i = 0; i < collects.length(); i++) {
                JSONObject object = (JSONObject) collects.get(i);
                Collect collect = new Collect();
                // The local id joins the server id and the current user id, e.g. server id "42"
                // for user "7" gives "42:7", so the same server statement gets distinct ids for
                // different users; with no userid setting the suffix is the text "null".
                collect.setId(object.optString("id") + ":" + getUserId());
                collect.setCollectid(object.optString("id"));
                collect.setCount(object.getInt("count"));
                collect.setStatus(object.optString("status"));
                collect.setSellername(object.optString("sellername"));
                // Both the full pinyin and its initials are derived from each party name and
                // stored with the record next to the name itself.
                collect.setSellernamePinyin(PinyinUtil.toPinyin(object.optString
                        ("sellername")));
                collect.setSellernameFirstPy(PinyinUtil.toPinyinInitials(object.optString
                        ("sellername")));
                collect.setBuyername(object.optString("buyername"));
                collect.setBuyernamePinyin(PinyinUtil.toPinyin(object.optString("buyername")));
                collect.setBuyernameFirstPy(PinyinUtil.toPinyinInitials(object.optString
                        ("buyername")));
                collect.setSellertaxcode(object.optString("sellertaxcode"));
                collect.setBuyertaxcode(object.optString("buyertaxcode"));
                collect.setInserttime(object.optString("inserttime"));
                collect.setUrl(object.optString("url"));
                collect.setStartdate(object.optString("startdate"));
                collect.setEnddate(object.optString("enddate"));
                collect.setTaxamount(object.optString("taxamount"));
                collect.setAmount(object.optString("amount"));
                collect.setFilecount(object.getInt("filecount"));
                // The owning user comes from the userid setting, not from the JSON.
                collect.setUserid(getUserId());
                collectList.add(collect);
            }
        } catch (Exception e) {
            AppState.resultCode = String.valueOf(2);
            AppState.resultMessage = "解析对账单数组异常," + e.getMessage();
            CrashLogger.writeCrashLog("解析对账单数组异常", e);
            collectList = null;
        }
        return collectList;
    }

    /**
     * AES解密方法
     *
     * @param content  待解密内容（Base64编码）
     * @param password 解密密钥
     */
    public static String decrypt(String content, String password) {

        try {
            System.out.println("content:" + content);

            // AES in ECB mode with PKCS7 padding is requested from the provider named BC; if that
            // provider is not registered, getInstance throws NoSuchProviderException and the
            // method returns null.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            // The key is the raw UTF-8 bytes of password, so it must be 16, 24 or 32 bytes long;
            // any other length fails at init with InvalidKeyException and null is returned.
            SecretKeySpec key = new SecretKeySpec(password.getBytes("utf-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // content is Base64 text and is decoded first; the decrypted bytes are read as UTF-8
            // and trimmed of surrounding whitespace before returning.
            byte[] encrypted = android.util.Base64.decode(content.getBytes(), android.util.Base64.DEFAULT);
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, "utf-8").trim();

        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析JSON数组为对账单汇总列表
     *
     * @param summaries JSON格式数据包
     * @return 汇总列表，参数为空或解析异常时返回null
     */
    private List<CollectSummary> parseSummaries(JSONArray summaries) {
        // Same contract as parseCollects: null input gives code 3 and null, any element failure
        // gives code 2 and null.
        if (summaries == null) {
            //把0修改为非0值，转中文描述内容，赋值为错误描述内容到AppState
            AppState.resultCode = String.valueOf(3);
            AppState.resultMessage = "数组参数为空";
            return null;
        }

        List<CollectSummary> summaryList;
        try {
            summaryList = new ArrayList<>();
            for (int i = 0; i < summaries.length(); i++) {
                JSONObject object = (JSONObject) summaries.get(i);
                CollectSummary summary = new CollectSummary();
                summary.setId(object.optString("id"));
                // optInt gives 0 for a missing or non-numeric kind; since every field here uses
                // opt methods, only an element that is not a JSON object makes the loop fail.
                summary.setKind(object.optInt("kind"));
                summary.setAmount(object.optString("amount"));
                summary.setTaxamount(object.optString("taxamount"));
                summary.setCollectid(object.optString("collectid"));
                // The invoice count is taken from the JSON key count.
                summary.setInvoiceCount(object.optString("count"));
                summary.setTaxrate(object.optString("taxrate"));
                summaryList.add(summary);
            }
        } catch (Exception e) {
            AppState.resultCode = String.valueOf(2);
            AppState.resultMessage = "解析发票明细组异常," + e.getMessage();
            CrashLogger.writeCrashLog("解析发票明细组异常", e);
            summaryList = null;
        }
        return summaryList;
    }

    /**
     * Builds invoice details with their line items, with the same null and failure handling as the
     * other parsers; in addition each element must carry an arrInvoiceDetails array, because
     * getJSONArray throws when it is missing and one such detail voids the whole result.
     */
    private List<CollectDetail> parseDetails(JSONArray details) {
        if (details == null) {
            //把0修改为非0值，转中文描述内容，赋值为错误描述内容到AppState
            AppState.resultCode = String.valueOf(3);
            AppState.resultMessage = "数组参数为空";
            return null;
        }

        List<CollectDetail> detailList;
        try {
            detailList = new ArrayList<>();
            for (int i = 0; i < details.length(); i++) {
                JSONObject object = (JSONObject) details.get(i);
                CollectDetail detail = new CollectDetail();
                detail.setId(object.optString("id"));
                detail.setKind(object.optString("kind"));
                detail.setTypecode(object.optString("typecode"));
                detail.setCode(object.optString("code"));
                detail.setBuyername(object.optString("buyername"));
                detail.setBuyertaxcode(object.optString("buyertaxcode"));
                detail.setBuyeraddressphone(object.optString("buyeraddressphone"));
                detail.setBuyerbankaccount(object.optString("buyerbankaccount"));
                detail.setSellername(object.optString("sellername"));
                detail.setSellertaxcode(object.optString("sellertaxcode"));
                detail.setSelleraddressphone(object.optString("selleraddressphone"));
                detail.setSellerbankaccount(object.optString("sellerbankaccount"));
                detail.setCreatedate(object.optString("createdate"));
                detail.setAmount(object.optString("amount"));
                detail.setTaxamount(object.optString("taxamount"));
                detail.setInserttime(object.optString("inserttime"));
                detail.setNotes(object.optString("notes"));
                detail.setDrawer(object.optString("drawer"));
                detail.setReviewer(object.optString("reviewer"));
                detail.setPayee(object.optString("payee"));
                detail.setCount(object.optString("count"));

                //获取数组Json对象
                List<CollectDetailItem> collectDetailItemsList = new ArrayList<>();
                JSONArray array = object.getJSONArray("arrInvoiceDetails");
                for (int j = 0; j < array.length(); j++) {
                    CollectDetailItem item = new CollectDetailItem();

                    // getJSONObject throws if a line item is not an object, which also discards
                    // the entire list.
                    JSONObject itemObject = array.getJSONObject(j);
                    item.setId(itemObject.optString("id"));
                    item.setInvoiceid(itemObject.optString("invoiceid"));
                    item.setProductname(itemObject.optString("productname"));
                    item.setModels(itemObject.optString("models"));
                    item.setUnit(itemObject.optString("unit"));
                    item.setCount(itemObject.optString("count"));
                    item.setUnitprice(itemObject.optString("unitprice"));
                    item.setPrice(itemObject.optString("price"));
                    item.setTaxrate(itemObject.optString("taxrate"));
                    item.setTaxpaid(itemObject.optString("taxpaid"));
                    item.setInserttime(itemObject.optString("inserttime"));
                    item.setDisplayorder(itemObject.optString("displayorder"));
                    collectDetailItemsList.add(item);
                }
                detail.setArrCollectDetailItem(collectDetailItemsList);

                detailList.add(detail);
            }
        } catch (Exception e) {
            AppState.resultCode = String.valueOf(2);
            AppState.resultMessage = "解析发票明细组异常," + e.getMessage();
            CrashLogger.writeCrashLog("解析发票明细组异常", e);
            detailList = null;
        }
        return detailList;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized CollectService getInstance() {
        if (instance == null) {
            instance = new CollectService();
        }
        return instance;
    }

    /**
     * 加载用户对账单
     */
    public List<Collect> getCollectsForUser(Long sinceTime) {
        // A missing user key sets a message for display; a key mapped to null returns null without
        // touching AppState.
        if (!AppState.attributes.containsKey("user")) {
            AppState.resultMessage = "用户为空";
            return null;
        }

        User user = (User) AppState.attributes.get("user");
        if (user == null) {
            return null;
        }
        // sinceTime is unboxed here, and records are filtered by the stored user object's id
        // rather than by the userid setting.
        return collectRepository.findCollectsAfter(user.getId(), sinceTime.longValue());
    }

    /**
     * Pass-through to CollectDao, where paging and keyword matching happen; unlike getCollect, no
     * user check is made.
     */
    public List<Collect> queryCollectsPaged(String userId, int page) {
        return collectRepository.findCollectPage(userId, page);
    }

    public List<Collect> searchCollects(String userId, String keyword) {
        return collectRepository.searchCollects(userId, keyword);
    }

    public Collect getCollect(String collectId) {
        if (!AppState.attributes.containsKey("user")) {
            AppState.resultMessage = "用户为空";
            return null;
        }

        User user = (User) AppState.attributes.get("user");
        if (user == null) {
            return null;
        }
        // The user check only gates the lookup; the statement itself is found by collectId alone.
        return collectRepository.findCollectById(collectId);
    }

    /**
     * 获取对账单汇总信息
     */
    public List<CollectSummary> syncCollectSummaries(String collectId) {
        // Returns null when no response arrived (code 19), when rtCode is neither 0 nor 24, or
        // when decryption or parsing fails; an empty list for rtCode 24; otherwise the parsed
        // summaries. Nothing is saved locally.
        List<CollectSummary> list = null;

        //组装请求路径及参数
        List<String> params = new ArrayList<>();
        // The first entry is the path with the session id appended; the following entries are
        // name=value pairs handed to ApiClient.
        params.add("/collect/getcollectsummary.html;jsessionid=" + instance.getJsessionId());
        params.add("token=" + getToken());
        params.add("id=" + collectId);

        //进行http请求后将接收到的JSONObject写入描述对象
        JSONObject data = client.request(params);

        //data为空则表示请求失败
        if (data == null) {
            AppState.resultCode = String.valueOf(19);
            return list;

        } else {
            JSONArray summaries;
            //初始化结果列表
            list = new ArrayList<>();

            try {
                //返回结果码
                String resultCode = data.optString("rtCode");
                AppState.resultCode = resultCode;
                // Code 24 is checked before the general non-zero case and treated as an empty
                // result rather than an error.
                if("24".equals(AppState.resultCode)){
                    AppState.resultMessage = data.optString("rtMsg");
                    return list;
                }
                if (!"0".equals(AppState.resultCode)) {
                    AppState.resultMessage = data.optString("rtMsg");
                    return null;
                }
                String info = data.optString("rtData");

                // rtData is decrypted with the deviceID setting as key; a null result is rethrown
                // as JSONException so decryption and parsing failures share one path ending in
                // code 2.
                String deviceId = AppState.settings.get("deviceID");
                info = decrypt(info, deviceId);
                if (info == null) throw new JSONException("rtData解密失败");
                //将解密后的内容（JSON）传入处理，保存数据对象为JSONArray
                summaries = new JSONArray(info);

                if (summaries != null) {
                    // parseSummaries sets its own code and message when it fails, and its null is
                    // passed straight back.
                    list = parseSummaries(summaries);
                }

                //判断list数据是否为空
                if (list == null) {
                    return list;
                }
            } catch (JSONException e) {
                //打印错误内容
                AppState.resultMessage = "invoice json解析错误";
                AppState.resultCode = String.valueOf(2);
                Log.e("synchronize", "同步发票明细信息错误");
                e.printStackTrace();
                CrashLogger.writeCrashLog("同步发票明细信息错误", e);
                return null;
            }
        }
        return list;
    }

    /**
     * 获取对账单发票详细信息
     */
    public List<CollectDetail> syncCollectDetails(String collectId) {
        // Same request shape, code handling and decryption as syncCollectSummaries, but against
        // the detail endpoint and parsed by parseDetails, so line items come back nested in each
        // detail.
        List<CollectDetail> list = null;

        //组装请求路径及参数
        List<String> params = new ArrayList<>();
        params.add("/collect/getcollectdetail.html;jsessionid=" + instance.getJsessionId());
        params.add("token=" + getToken());
        params.add("id=" + collectId);

        //进行http请求后将接收到的JSONObject写入描述对象
        JSONObject data = client.request(params);

        //data为空则表示请求失败
        if (data == null) {
            AppState.resultCode = String.valueOf(19);
            return list;

        } else {
            Log.i("tag", data.toString());
            JSONArray details;
            //初始化结果列表
            list = new ArrayList<>();

            try {
                //返回结果码
                String resultCode = data.optString("rtCode");
                AppState.resultCode = resultCode;
                if("24".equals(AppState.resultCode)){
                    AppState.resultMessage = data.optString("rtMsg");
                    return list;
                }
                if (!"0".equals(AppState.resultCode)) {
                    AppState.resultMessage = data.optString("rtMsg");
                    return null;
                }
                String info = data.optString("rtData");

                String deviceId = AppState.settings.get("deviceID");
                info = decrypt(info, deviceId);
                if (info == null) throw new JSONException("rtData解密失败");
                //将解密后的内容（JSON）传入处理，保存数据对象为JSONArray
                details = new JSONArray(info);

                if (details != null) {
                    list = parseDetails(details);
                }

                //判断list数据是否为空
                if (list == null) {
                    return list;
                }
            } catch (JSONException e) {
                //打印错误内容
                AppState.resultMessage = "invoice json解析错误";
                AppState.resultCode = String.valueOf(2);
                Log.e("synchronize", "同步发票明细信息错误");
                e.printStackTrace();
                CrashLogger.writeCrashLog("同步发票明细信息错误", e);
                return null;
            }
        }
        return list;
    }

    /**
     * 确保CollectDao和SettingDao持有数据库对象
     */
    public void ensureDependencies() {

        // Fills in the static handle and each DAO's database only where they are still null, so
        // once all three are set, further calls change nothing and never replace an existing
        // handle.
        if (database == null) {
            database = DatabaseManager.database;
        }

        if (collectRepository.database == null) {
            collectRepository.database = database;
        }

        if (settingRepository.database == null) {
            settingRepository.database = database;
        }
    }

    public boolean syncCollects() {

        // Fetches statements newer than the latest stored one and saves them through CollectDao;
        // returns true when saved or on rtCode 24, and false on no response (code 19), another
        // non-zero code, or a decryption or parse failure.
        boolean result = false;
        //组装请求路径及参数，附带本地最新对账单时间实现增量同步
        List<String> queryParams = new ArrayList<>();
        queryParams.add("/collect/getcollect.html;jsessionid=" + instance.getJsessionId());
        queryParams.add("token=" + getToken());

        // The newest local statement for this user supplies the start parameter; with none stored,
        // or one without inserttime, the request carries no start.
        Collect collect = collectRepository.findLatestCollect(getUserId());
        if (collect != null && collect.getInserttime() != null) {
            Log.i("tag", "collect.getStartdate() ::" + collect.getInserttime());
            // The last three characters of inserttime are cut before sending, e.g. a 19-character
            // value is sent as its first 16 characters.
            queryParams.add("start=" + collect.getInserttime().substring(0, collect.getInserttime().length() - 3));
        }

        //进行http请求后将接收到的JSONObject写入描述对象
        JSONObject data = client.request(queryParams);
        //data为空则表示请求失败
        if (data == null) {
            AppState.resultCode = String.valueOf(19);
        } else {
            Log.i("tag", "collect 密文：：" + data.toString());
            JSONArray collects;
            List<Collect> collectList = null;

            try {
                //返回结果码
                String resultCode = data.optString("rtCode");
                AppState.resultCode = resultCode;
                if("24".equals(AppState.resultCode)){
                    // Code 24 counts as success without saving anything or setting a message.
                    return true;
                }
                if (!"0".equals(AppState.resultCode)) {
                    AppState.resultMessage = data.optString("rtMsg");
                    return false;
                }
                //返回对账单列表密文数据，解密后解析
                String info = data.optString("rtData");
                Log.i("tag", "collect::" + info);

                String deviceId = AppState.settings.get("deviceID");
                info = decrypt(info, deviceId);
                if (info == null) throw new JSONException("rtData解密失败");

                //将处理后返回的对账单列表内容（JSON列表）传入处理，保存数据对象为JSONArray
                collects = new JSONArray(info);

                if (collects != null) {
                    collectList = parseCollects(collects);
                }
                //解析失败时返回false
                if (collectList == null) {
                    // A null from parseCollects already left code 3 or 2 and a message in
                    // AppState.
                    return false;
                }

                //将处理完毕后的对账单数据传入数据库
                result = collectRepository.saveAll(collectList);
            } catch (JSONException e) {
                //打印错误内容
                AppState.resultMessage = "collect json解析错误";
                AppState.resultCode = String.valueOf(2);
                Log.e("synchronize", "同步对账单数据信息错误");
                e.printStackTrace();
                CrashLogger.writeCrashLog("同步对账单数据信息错误", e);
                return result;
            }
        }
        return result;
    }
}
