/*
 * One log row, which xUtils maps to the "log" table, holding a boxed Short type code, free text,
 * an IP string and a Date. The static codes group event kinds by tens: 1–2 invoice, 21 notice,
 * 31–32 enterprise, 41–43 collect and 51–54 user. setLogtype accepts any Short, not only these
 * codes.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "log")
public class Log {
    
	/**
	 * Each constant is a boxed Short built from an int literal, so it can be passed straight to
	 * setLogtype.
	 */
	public static Short LOGTYPE_INVOICE_UPLOAD = 1;
    public static Short LOGTYPE_INVOICE_SHARE = 2;

	public static Short LOGTYPE_NOTICE_UPLOAD = 21;
	
    public static Short LOGTYPE_ENTERPRISE_LOGIN = 31;

    public static Short LOGTYPE_ENTERPRISE_VERIFY = 32;
    
    public static Short LOGTYPE_COLLECT_UPLOAD = 41;
    public static Short LOGTYPE_COLLECT_SHARE = 42;
    public static Short LOGTYPE_COLLECT_GET = 43;

    public static Short LOGTYPE_USER_LOGIN = 51;
    public static Short LOGTYPE_USER_RESETPASSWORD = 52;
    public static Short LOGTYPE_USER_EDITINFO = 53;
    public static Short LOGTYPE_USER_REGIST = 54;

    
	
	@Id
    private Long id;

    private Short logtype;

    private String content;

    private String ip;

    private Date inserttime;

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public Date getInserttime() {
        return inserttime;
    }

    public String getIp() {
        return ip;
    }

    public Short getLogtype() {
        return logtype;
    }

    public void setContent(String content) {
        // Content and IP are trimmed with null kept as null, while the Date is stored by
        // reference.
        this.content = content == null ? null : content.trim();
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInserttime(Date inserttime) {
        this.inserttime = inserttime;
    }

    public void setIp(String ip) {
        this.ip = ip == null ? null : ip.trim();
    }

    public void setLogtype(Short logtype) {
        this.logtype = logtype;
    }
}
