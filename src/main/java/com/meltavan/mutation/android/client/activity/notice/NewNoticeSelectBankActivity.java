/*
 * Shows a searchable, letter-indexed list of banks for the user to pick from. initView builds a
 * fixed list of PinyinSearchItem entries, each holding a display name, a pinyin spelling and in
 * some cases an icon URL, sorts it and copies it into allBanks, which then serves as the master
 * copy. displayedBanks is the working list that the adapter is built around. filterBanks rebuilds
 * that working list from the master copy for a search pattern, while onQueryTextChange drives the
 * ListView's own text filter. Search typing, the letter bar, the back button and item taps are
 * handed to helper listener classes that each receive this activity.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.dao.BankDao;
import com.meltavan.mutation.android.business.entity.PinyinSearchItem;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.widght.QuickindexBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Acts both as the bank picker screen and as a SearchView query listener, so the filter callbacks
 * below live on the same object that owns the list and its data.
 */
public class NewNoticeSelectBankActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Bound in initListeners rather than initView, so it is null until that hook has run.
     */
    private EditText searchEditText;
    private TextView hintTextView;
    ListView listView;
    /**
     * Letter bar beside the list; its slide events go to a BankLetterListener built around this
     * activity.
     */
    private QuickindexBar quickIndexBar;

    /**
     * Created in initView with the no-argument constructor, so it is bound to the Looper of the
     * thread that runs initView.
     */
    private Handler uiHandler;
    /**
     * Package-private, like listView, displayedBanks, imageLoader and displayOptions, so the
     * helper classes in this package that are handed this activity can reach them directly.
     */
    BankListAdapter adapter;
    /**
     * The list currently presented; filterBanks clears and refills it in place, so any holder of
     * this reference sees the change without reassignment.
     */
    ArrayList<PinyinSearchItem> displayedBanks;
    /**
     * Master copy of every bank, filled once in initView after sorting; filterBanks only reads it,
     * which is why restoring the full list brings back the sorted order.
     */
    private ArrayList<PinyinSearchItem> allBanks;

    ImageLoader imageLoader;
    /**
     * Shared display settings for bank icons, built once in initView.
     */
    DisplayImageOptions displayOptions;

    /**
     * Rebuilds displayedBanks from allBanks for the given pattern, keeping each bank whose name or
     * pinyin contains it. Only the data list is changed here; the method does not touch the
     * adapter or the ListView.
     */
    final void filterBanks(String pattern) {
        // Cleared first so that entries matched by an earlier pattern do not linger when the new
        // pattern matches fewer banks.
        this.displayedBanks.clear();
        // A null or empty pattern means no filter, so the whole master list is copied back in its
        // sorted order.
        if (pattern == null || pattern.equals("")) {
            this.displayedBanks.addAll(this.allBanks);
            return;
        }
        // Walking allBanks in order keeps the matches in the same sorted order as the master list.
        for (PinyinSearchItem bank : this.allBanks) {
            // The pattern itself is never case-folded. "BEI" matches the stored pinyin
            // "BEIJINGYINHANG" directly, and "bei" matches through the lowercased copy of the
            // pinyin. "Bei" matches neither form, so mixed-case input finds nothing by pinyin.
            // Name matching is a plain case-sensitive substring test.
            if ((!bank.getName().contains(pattern)) && (!bank.getPinyin().contains(pattern))
                    && (!bank.getPinyin().toLowerCase(Locale.ENGLISH).contains(pattern))) {
                continue;
            }
            this.displayedBanks.add(bank);
        }
    }

    @Override
    protected void initView() {
        // ImageLoader is a process-wide singleton, so this shares its caches with the rest of the
        // app.
        this.imageLoader = ImageLoader.getInstance();
        // Every failure path (still loading, empty URI, load error) shows the same empty_bank
        // drawable, so a row never shows a blank icon slot. Images are cached in memory and on
        // disk. RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha, and EXACTLY
        // decodes to the exact target size.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_bank)
                .showImageForEmptyUri(R.drawable.empty_bank).showImageOnFail(R.drawable.empty_bank).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();

        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getText(R.string.notice_select_bank).toString());
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new NewNoticeSelectBankBackListener(this));

        // Looked up here but not otherwise used within this class.
        hintTextView = (TextView) findViewById(R.id.tv_hint);
        uiHandler = new Handler();
        // The cast assumes the layout's qi_bar view is a QuickindexBar; a different view type
        // there throws ClassCastException when the screen starts.
        quickIndexBar = ((QuickindexBar) findViewById(R.id.qi_bar));
        quickIndexBar.setOnSlideTouchListener(new BankLetterListener(this));

        // Both lists are created fresh here, so they are null before initView runs and the filter
        // must not be used earlier.
        allBanks = new ArrayList<>();
        this.displayedBanks = new ArrayList<>();
        BankDao.getInstance().findBanksByStatus("0");
        // At this point allBanks is still empty, so this only leaves displayedBanks empty before
        // the fixed entries are appended.
        filterBanks(null);

        // Entries come in two forms: (name, pinyin) and (icon URL, name, pinyin). The order
        // written here does not matter, because the list is sorted afterwards.
        this.displayedBanks.add(new PinyinSearchItem("安徽省农村信用社", "ANHUISHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("鞍山银行", "ANSHANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FBJBANK.png", "北京银行", "BEIJINGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FBJRCB.png", "北京农商行", "BEIJINGNONGSHANGXING"));
        this.displayedBanks.add(new PinyinSearchItem("渤海银行", "BOHAIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FBSB.png", "包商银行", "BAOSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("长安银行", "ZHANGANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FSCB.png", "长沙银行", "ZHANGSHAYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("沧州银行", "CANGZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("成都银行", "CHENGDOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("重庆农村商业银行", "ZHONGQINGNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("常熟农商银行", "CHANGSHUNONGSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FCQBANK.png", "重庆银行", "ZHONGQINGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("承德银行", "CHENGDEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("东亚银行", "DONGYAYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("德阳银行", "DEYANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("大连银行", "DALIANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("东莞农村商业银行", "DONGGUANNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("东莞银行", "DONGGUANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("东营银行", "DONGYINGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("德州银行", "DEZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("鄂尔多斯银行", "EERDUOSIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("福建省农村信用社联合社", "FUJIANSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("阜新银行", "FUXINYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("富滇银行", "FUDIANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("福建海峡银行", "FUJIANHAIXIAYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FGDB.png", "广发银行", "GUANGFAYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("贵阳银行", "GUIYANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("桂林银行", "GUILINYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("贵州省农村信用社联合社", "GUIZHOUSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("广西北部湾银行", "GUANGXIBEIBUWANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("广东省农村信用社联合社", "GUANGDONGSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("广东华兴银行", "GUANGDONGHUAXINGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("广州农村商业银行", "GUANGZHOUNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("甘肃省农村信用社", "GANSUSHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FGZB.png", "赣州银行", "GANZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("广西壮族自治区农村信用社联合社", "GUANGXIZHUANGZUZIZHIQUNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FNYBANK.png", "广东南粤银行", "GUANGDONGNANYUEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FGCB.png", "广州银行", "GUANGZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FHXBANK.png", "华夏银行", "HUAXIAYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("恒丰银行", "HENGFENGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("湖北省农村信用合作联社", "HUBEISHENGNONGCUNXINYONGHEZUOLIANSHE"));
        this.displayedBanks.add(new PinyinSearchItem("韩亚银行", "HANYAYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("韩国企业银行", "HANGUOQIYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("湖南省农村信用社", "HUNANSHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("河南省农村信用社", "HENANSHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FHSBANK.png", "徽商银行", "HUISHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FHRBANK.png", "哈尔滨银行", "HAERBINYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("葫芦岛银行", "HULUDAOYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("海口联合农商银行", "HAIKOULIANHENONGSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FHZCB.png", "杭州银行", "HANGZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FBHB.png", "河北银行", "HEBEIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("河北省农村信用社联合社", "HEBEISHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("邯郸银行", "HANDANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("海南省农村信用社", "HAINANSHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FHKB.png", "汉口银行", "HANKOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("湖北银行", "HUBEIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("湖州银行", "HUZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("黑龙江省农村信用社联合社", "HEILONGJIANGSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FCOMM.png", "交通银行", "JIAOTONGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FJSBANK.png", "江苏银行", "JIANGSUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FJSRCU.png", "江苏省农村信用社联合社", "JIANGSUSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("济宁银行", "JININGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("吉林银行", "JILINYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("吉林省农村信用社联合社", "JILINSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("江苏太仓农村商业银行", "JIANGSUTAICANGNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("晋商银行", "JINSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("晋城银行", "JINCHENGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("江西省农村信用社", "JIANGXISHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("九江银行", "JIUJIANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("嘉兴银行", "JIAXINGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("江苏长江商业银行", "JIANGSUZHANGJIANGSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FJRCB.png", "江苏江阴农村商业银行", "JIANGSUJIANGYINNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("锦州银行", "JINZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("昆仑银行", "KUNLUNYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("昆山农村商业银行", "KUNSHANNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("莱商银行", "LAISHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("龙江银行", "LONGJIANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("漯河银行", "LUOHEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("辽宁省农村信用社", "LIAONINGSHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("柳州银行", "LIUZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("兰州银行", "LANZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("临商银行", "LINSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("联合村镇银行", "LIANHECUNZHENYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("洛阳银行", "LUOYANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("廊坊银行", "LANGFANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("绵阳市商业银行", "MIANYANGSHISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("内蒙古农村信用社联合社", "NEIMENGGUNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FNBBANK.png", "宁波银行", "NINGBOYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("南海农商银行", "NANHAINONGSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FNJCB.png", "南京银行", "NANJINGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("宁夏银行", "NINGXIAYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("宁夏黄河农村商业银行", "NINGXIAHUANGHENONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("南充市商业银行", "NANCHONGSHISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("南阳市商业银行", "NANYANGSHISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("内蒙古银行", "NEIMENGGUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FNCB.png", "南昌银行", "NANCHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FSPDB.png", "浦发银行", "PUFAYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FSPABANK.png", "平安银行", "PINGANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("攀枝花市商业银行", "PANZHIHUASHISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("平顶山银行", "PINGDINGSHANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("齐商银行", "QISHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("青岛银行", "QINGDAOYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("泉州银行", "QUANZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("青海银行", "QINGHAIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("齐鲁银行", "QILUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("日照银行", "RIZHAOYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FSHBANK.png", "上海银行", "SHANGHAIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("绍兴银行", "SHAOXINGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("深圳农村商业银行", "SHENZHENNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("顺德农商银行", "SHUNDENONGSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FSRBANK.png", "上饶银行", "SHANGRAOYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("山西省农村信用社", "SHANXISHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("陕西信合", "SHANXIXINHE"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FSHRCB.png", "上海农商银行", "SHANGHAINONGSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("苏州银行", "SUZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("四川省农村信用社联合社", "SICHUANSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("山东省农村信用社联合社", "SHANDONGSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FTCCB.png", "天津银行", "TIANJINYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("泰安市商业银行", "TAIANSHISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("天津农商银行", "TIANJINNONGSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("天津滨海农村商业银行", "TIANJINBINHAINONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("台州银行", "TAIZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("潍坊银行", "WEIFANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FURMQCCB.png", "乌鲁木齐市商业银行", "WULUMUQISHISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FWHCCB.png", "威海市商业银行", "WEIHAISHISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("外换银行", "WAIHUANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FWZCB.png", "温州银行", "WENZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("武汉农村商业银行", "WUHANNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("吴江农村商业银行", "WUJIANGNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FCIB.png", "兴业银行", "XINGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("邢台银行", "XINGTAIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("新疆农村信用社", "XINJIANGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("厦门银行", "SHAMENYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("西安银行", "XIANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("新韩银行", "XINHANYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("鄞州银行", "YINZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("烟台银行", "YANTAIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("友利银行", "YOULIYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("云南省农村信用社", "YUNNANSHENGNONGCUNXINYONGSHE"));
        this.displayedBanks.add(new PinyinSearchItem("营口银行", "YINGKOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FICBC.png", "中国工商银行", "ZHONGGUOGONGSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FABC.png", "中国农业银行", "ZHONGGUONONGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FCCB.png", "中国建设银行", "ZHONGGUOJIANSHEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FCMB.png", "招商银行", "ZHAOSHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FBOC.png", "中国银行", "ZHONGGUOYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FPSBC.png", "中国邮政储蓄银行", "ZHONGGUOYOUZHENGCHUXUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FCITIC.png", "中信银行", "ZHONGXINYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FCMBC.png", "中国民生银行", "ZHONGGUOMINSHENGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("http://icons.example/bankicon%2FCEB.png", "中国光大银行", "ZHONGGUOGUANGDAYINHANG"));
        // From here the three-argument form is given an empty string as the icon argument instead
        // of the two-argument constructor; what the row then shows depends on the adapter and the
        // loader options above.
        this.displayedBanks.add(new PinyinSearchItem("", "浙江民泰商业银行", "ZHEJIANGMINTAISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "浙商银行", "ZHESHANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "枣庄银行", "ZAOZHUANGYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "珠海华润银行", "ZHUHAIHUARUNYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "郑州银行", "ZHENGZHOUYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "张家港农村商业银行", "ZHANGJIAGANGNONGCUNSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "张家口市商业银行", "ZHANGJIAKOUSHISHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "浙江稠州商业银行", "ZHEJIANGCHOUZHOUSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "浙江泰隆商业银行", "ZHEJIANGTAILONGSHANGYEYINHANG"));
        this.displayedBanks.add(new PinyinSearchItem("", "浙江省农村信用社联合社", "ZHEJIANGSHENGNONGCUNXINYONGSHELIANHESHE"));
        this.displayedBanks.add(new PinyinSearchItem("", "自贡市商业银行", "ZIGONGSHISHANGYEYINHANG"));

        // Relies on PinyinSearchItem being Comparable; its compareTo defines the list order and
        // therefore the order the letter bar and the list present.
        Collections.sort(this.displayedBanks);
        // Copied only after sorting, so allBanks holds the sorted order and every later
        // filterBanks call, including the null-pattern restore, yields sorted results. Moving this
        // above the sort would leave the master list unsorted.
        this.allBanks.addAll(this.displayedBanks);

        this.listView = ((ListView) findViewById(R.id.lv_banks));
        // The adapter is built around this activity rather than being handed a list, so it is
        // constructed only after both lists are ready.
        this.adapter = new BankListAdapter(this);
        this.listView.setAdapter(this.adapter);

        // Enables the ListView's built-in type-to-filter behaviour; setFilterText only has an
        // effect when the adapter implements Filterable.
        listView.setTextFilterEnabled(true);
        // Row taps are handed to BankItemClickListener, which also receives this activity.
        listView.setOnItemClickListener(new BankItemClickListener(this));
    }

    /**
     * Intentionally left as a no-op, since all setup happens in initView and initListeners.
     */
    @Override
    protected void initState() {

    }

    /**
     * The search field is looked up here and a SearchTextWatcher holding this activity is
     * attached, so typing in it reaches code with access to filterBanks and the lists. This needs
     * the layout set in onCreate already in place.
     */
    @Override
    protected void initListeners() {

        this.searchEditText = ((EditText) findViewById(R.id.et_search));
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * The findViewById calls in initView and initListeners need this layout in place, so the
     * content view has to be set before those hooks run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置内容视图
        setContentView(R.layout.new_notice_select_bank);
        // Called after setContentView, so the layout already exists whenever the base class does
        // its own setup here.
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing is read from the launching intent; left empty.
     */
    @Override
    protected void initExtra() {
    }

    /**
     * 用户输入过滤
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one removes the ListView
        // text filter instead of filtering on an empty string.
        if (TextUtils.isEmpty(newText)) {
            listView.clearTextFilter();
        } else {
            // Hands the text to the ListView filter, which goes through the adapter's Filter when
            // the adapter is Filterable. This path is separate from filterBanks and from
            // displayedBanks.
            listView.setFilterText(newText);
        }
        // Returning true tells the SearchView that the listener has handled the change, so it
        // shows no suggestions of its own.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only echoes the submitted text back to the user in a toast; no bank is chosen here.
        showToast("您的选择是:" + query);
        // Returning false leaves the SearchView free to run its default submit action, such as
        // closing the soft keyboard.
        return false;
    }

}
