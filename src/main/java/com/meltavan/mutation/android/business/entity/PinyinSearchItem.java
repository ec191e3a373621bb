package com.meltavan.mutation.android.business.entity;

import com.meltavan.mutation.android.business.util.PinyinUtil;

/**
 * Sortable search entry. Ordering uses only pinyin, never name or url.
 */
public class PinyinSearchItem implements Comparable<PinyinSearchItem>{

	private String name;
	
	private String pinyin;
	
	private String url;
	
	public PinyinSearchItem() {
		
	}
	
	/**
	 * url stays null here, while the two-argument constructor sets it to "".
	 */
	public PinyinSearchItem(String name) {
		this.name = name;
		this.pinyin = PinyinUtil.toPinyin(name);//中文转换成拼音
	}
	
	public PinyinSearchItem(String name,String pinyin){
		this.name=name;
		this.pinyin=pinyin;
		this.url="";
	}
	
	public PinyinSearchItem(String url,String name,String pinyin){
		this.name=name;
		this.pinyin=pinyin;
		this.url=url;
	}

	/**
	 * Entries whose pinyin starts with an ASCII letter sort before all others, and each group uses
	 * plain String order. For example, "beijing" comes before "shanghai", which comes before
	 * "123". Both pinyin values must be non-null; an empty one sorts with the non-letters.
	 */
	@Override
	public int compareTo(PinyinSearchItem item) {
		char thisFirst=this.pinyin.length() > 0 ? this.pinyin.charAt(0) : '#';
		char otherFirst=item.getPinyin().length() > 0 ? item.getPinyin().charAt(0) : '#';
		
		if (('A'<=thisFirst && thisFirst<='Z') ||('a'<= thisFirst && thisFirst <='z')) {
			
			if(('A'<=otherFirst && otherFirst<='Z') ||('a'<= otherFirst && otherFirst <='z')){
				return this.pinyin.compareTo(item.getPinyin());//如果都是字母正常排
			}
			
			return -1;//如果本对象是字母，item 不是字母，本对象排前
		}else{
			
			if(('A'<=otherFirst && otherFirst<='Z') ||('a'<= otherFirst && otherFirst <='z')){
				return 1;//如果本对象不是字母，item 是字母，本对象排后
			}
			
			return this.pinyin.compareTo(item.getPinyin());//如果都不是字母，正常排序
		}
	}
	
	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getUrl() {
		return url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	@Override
	public String toString() {
		return "PinyinSearchItem [name=" + name + ", pinyin=" + pinyin
				+ ", url=" + url + "]";
	}



}
