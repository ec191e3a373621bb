/*
 * Holds one enterprise record as a plain bean that xUtils maps to the "enterprise" table, with id
 * as its key. Every String setter trims surrounding whitespace and passes null through unchanged.
 * The Short and Date setters store their argument as given. No method reads another field, so the
 * setters can be called in any order.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "enterprise")
public class Enterprise {
	@Id
    private Long id;

    /**
     * Type and status are boxed Shorts, so null (unset) is distinct from 0. This class gives no
     * meaning to their values.
     */
    private Short type;

    private String cv;

    private String name;

    private String city;

    private String province;

    private String taxpayerid;

    private String address;

    private String phone;

    private String bankinfo;

    private Short status;

    private Date inserttime;

    private Date lastlogintime;

    private String lastloginip;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        // Null stays null rather than becoming an empty string; otherwise leading and trailing
        // whitespace is dropped, so " 1a " is stored as "1a". The other String setters in this
        // class follow the same pattern.
        this.cv = cv == null ? null : cv.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? null : city.trim();
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province == null ? null : province.trim();
    }

    public String getTaxpayerid() {
        return taxpayerid;
    }

    public void setTaxpayerid(String taxpayerid) {
        this.taxpayerid = taxpayerid == null ? null : taxpayerid.trim();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? null : address.trim();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? null : phone.trim();
    }

    public String getBankinfo() {
        return bankinfo;
    }

    public void setBankinfo(String bankinfo) {
        this.bankinfo = bankinfo == null ? null : bankinfo.trim();
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Date getInserttime() {
        return inserttime;
    }

    public void setInserttime(Date inserttime) {
        // The Date reference is stored, not copied, so changing the caller's Date object
        // afterwards also changes this field.
        this.inserttime = inserttime;
    }

    public Date getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(Date lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public void setLastloginip(String lastloginip) {
        // Trimmed like the other String fields, with no check on the format of the address text.
        this.lastloginip = lastloginip == null ? null : lastloginip.trim();
    }
}
