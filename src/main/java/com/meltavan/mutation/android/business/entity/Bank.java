/*
 * Holds one bank record that the xUtils ORM maps to the "bank" table, keyed by the string id. The
 * setters for spell, name, level and logourl trim surrounding whitespace and pass null through
 * unchanged, so " Abc " is stored as "Abc".
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "bank")
public class Bank {
	@Id
    private String id;

    private String spell;

    private String name;

    private String level;

    private String logourl;

    private Date inserttime;

    public String getId() {
        return id;
    }

    public String getSpell() {
        return spell;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getLogourl() {
        return logourl;
    }

    public Date getInserttime() {
        return inserttime;
    }

    /**
     * id and inserttime are stored exactly as given, so an id with padding keeps it and will not
     * match a trimmed copy of the same text.
     */
    public void setId(String id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setLevel(String level) {
        this.level = level == null ? null : level.trim();
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl == null ? null : logourl.trim();
    }

    public void setInserttime(Date inserttime) {
        this.inserttime = inserttime;
    }

	public void setSpell(String spell) {
		this.spell = spell == null ? null : spell.trim();
	}
}
