/*
 * Wraps ContactDao for saving contacts and listing them sorted by name, as a lazily created
 * singleton. The static database handle is captured from DatabaseManager when the class loads, so
 * ensureDependencies should run after the database is opened to hand it to the DAO.
 */
package com.meltavan.mutation.android.business.service;

import com.meltavan.mutation.android.business.dao.ContactDao;
import com.meltavan.mutation.android.business.dao.DatabaseManager;
import com.meltavan.mutation.android.business.entity.Contact;
import com.lidroid.xutils.DbUtils;

import java.util.List;

public class ContactService extends BaseService {

    private static ContactService instance = null;

    /* 各DAO共享的数据库对象 */
    public static DbUtils database = DatabaseManager.database;

    /* Data Access Object */
    ContactDao contactRepository = ContactDao.getInstance();

    /**
     * 获取单例
     */
    public static synchronized ContactService getInstance() {
        if (instance == null) {
            instance = new ContactService();
        }
        return instance;
    }

    public boolean saveContact(Contact contact) {
        //调用请求数据库返回结果
        return this.contactRepository.save(contact);
    }

    /**
     * 存储列表数据
     */
    @Override
    public boolean saveAll(List<?> list) {
        //调用请求数据库返回结果
        return contactRepository.saveAll(list);
    }

    /**
     * 检查数据访问对象是否持有数据库对象，
     * 没有时重新加载
     */
    public void ensureDependencies() {

        if (database == null) {
            database = DatabaseManager.database;
        }

        if (contactRepository.database == null) {
            contactRepository.database = database;
        }
    }

    public List<Contact> getContacts() {
        //返回请求联系人列表的数据库方法
        return contactRepository.findContactsSortedByName();
    }
}
