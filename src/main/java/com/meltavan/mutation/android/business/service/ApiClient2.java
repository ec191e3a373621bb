/*
 * Talks to the server through the inherited client and mirrors the results into AppState and the
 * local database. login parses rtData into a User with its enterprise relation, saves both through
 * MessageDao, then stores the token and user in AppState.attributes; updateUser later edits that
 * cached user and saves it again. fetchUserData only returns the raw rtData text. Outcomes go to
 * the shared AppState.resultMessage and, except in login, AppState.resultCode; init copies
 * DatabaseManager.database into the DAOs wherever their reference is still null.
 */
package com.meltavan.mutation.android.business.service;

import android.util.Log;

import com.meltavan.mutation.android.business.dao.DatabaseManager;
import com.meltavan.mutation.android.business.dao.MessageDao;
import com.meltavan.mutation.android.business.dao.RelationUserEnterpriseDao;
import com.meltavan.mutation.android.business.entity.RelationUserEnterprise;
import com.meltavan.mutation.android.business.entity.User;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.DateUtils;
import com.lidroid.xutils.DbUtils;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient2 extends BaseService{
	
	
	/**
	 * MessageDao singleton; this class saves both users and enterprise relations through it.
	 */
	MessageDao userDao = MessageDao.getInstance();
	RelationUserEnterpriseDao relationDao=RelationUserEnterpriseDao.getInstance();
	/**
	 * Copied once when the class loads; if DatabaseManager.database is still null at that point,
	 * init fills it in later.
	 */
	public static DbUtils database = DatabaseManager.database;
	
	private static ApiClient2 instance=null;
	private  ApiClient2(){}
	
	/**
	 * 返回ApiClient2对象
	 * @return
	 */
	public static synchronized ApiClient2 getInstance(){
		if(instance==null){
			instance=new ApiClient2();
		}
		
		return instance;
	}
	
	/**
     * 修改用户
     * @param params
     * @return
     */
    public boolean updateUser(List<String> params,User user){
    	try {
	    	JSONObject jobj = client.request(params);
	    	// A null response fails without touching AppState.resultCode, so the previous code
	    	// remains.
	    	if( jobj == null) {
	    		AppState.resultMessage = "修改用户信息失败，服务端未返回数据";
	    		return false;
	    	}
			
	    	String resultCode = jobj.getString("rtCode");
			AppState.resultCode = resultCode;
			AppState.resultMessage = jobj.getString("rtMsg");
			// rtData is read before rtCode is checked, so a reply lacking it throws even on
			// failure, and the catch below replaces rtMsg with the exception message.
			String rtdata = jobj.getString("rtData");
			if( resultCode!=null && resultCode.equals("0") ) {
				// Relies on login having stored "user"; without it userDB is null, the next line
				// throws, and the catch returns false.
				User userDB = (User) AppState.attributes.get("user");
				userDB.setName(user.getName());
				
				RelationUserEnterprise relationUserEnterprise = user.getRelationuserenterprise();
				// Returning here leaves the cached user's name already changed but nothing saved.
				if( relationUserEnterprise==null )
					return false;
				
				relationUserEnterprise.setEnterprisename(user.getRelationuserenterprise().getEnterprisename());
				relationUserEnterprise.setDepartment(user.getRelationuserenterprise().getDepartment());
				relationUserEnterprise.setPost(user.getRelationuserenterprise().getPost());
				
				relationUserEnterprise.setTaxcode(rtdata == null ? "" : rtdata);
				userDB.setRelationuserenterprise(relationUserEnterprise);//更新关联关系对象
				// The result of the user save is ignored; the method returns the result of the
				// relation save.
				MessageDao.getInstance().save(userDB);//更新user
				return MessageDao.getInstance().save(userDB.getRelationuserenterprise());

				
		    }
    	} catch (Exception e) {
    		AppState.resultMessage = "修改用户信息发生异常，"+ e.getMessage();
			e.printStackTrace();
			CrashLogger.writeCrashLog("修改用户信息发生异常", e);
		}	
    	return false;
    }
    
    private User parseUser(JSONObject jobj){
 	   User user = new User();
 	   try {
 		   user.setId( jobj.getString("id") );
 		   user.setName( jobj.getString("name") );
 
 		   // Optional fields are applied only when the text is non-empty and not "null", the
 		   // string org.json yields for a JSON null, so absent values keep the User's defaults.
 		   String val = jobj.getString("sex");
 		   if( val!=null && val.length()>0 && !"null".equals(val) ) 
 			   user.setSex( Short.valueOf(val) );
 		   user.setPhone( jobj.getString("phone") );
 		   val = jobj.getString("age");
 		   if( val!=null && val.length()>0 && !"null".equals(val) )
 			   user.setAge( Short.valueOf(val) ); 
 		   
 		   val = jobj.getString("status");
 		   if( val!=null && val.length()>0 && !"null".equals(val) )
 			   user.setStatus( Short.valueOf(val) ); 
 		   

 		   val = jobj.getString("inserttime");
 		   if( val!=null && val.length()>0 && !"null".equals(val) )
 			   user.setInserttime( DateUtils.parseDate(val) );   
 		   user.setNotes( jobj.getString("notes") );

 		   // Read as text first to test for null, then reread as an object; jobj now points at the
 		   // nested relation, whose userid is taken from the parsed user.
 		   val = jobj.getString("relationUserEnterprise");
 		   if( val!=null && val.length()>0 && !"null".equals(val) ) {
 			   jobj = jobj.getJSONObject("relationUserEnterprise");
 			   if( jobj!=null ) {
 				   RelationUserEnterprise item = new RelationUserEnterprise();
 				   item.setId( jobj.getString("id") );
 				   item.setUserid( user.getId() );
 				   item.setDepartment( jobj.getString("department") );
 				   item.setPost( jobj.getString("post") );
 				   item.setEnterprisename( jobj.getString("enterprisename") );
 				   item.setTaxcode( jobj.getString("taxcode") );
 				   user.setRelationuserenterprise(item);
 			   }  
 		   }
 	   }catch (JSONException e) {
 		  AppState.resultMessage = "解析用户json数据异常";
 		   e.printStackTrace();
 		   CrashLogger.writeCrashLog("解析用户json数据异常", e);
 		   // Any parse error returns null with resultMessage set, so callers must check for null.
 		   return null;
 	   }catch(ParseException e) {
 		  AppState.resultMessage = "解析用户插入时间json数据异常";
 			e.printStackTrace();
 			CrashLogger.writeCrashLog("解析用户插入时间json数据异常", e);
 			return null;
 		}
 	   
 	   return user;
 	}
    /**
     * 关联企业查询
     * @param userid 用户id
     * @return
     */
    public RelationUserEnterprise getRelationEnterprise(String userid){
    	return relationDao.findRelationByUserId(userid);
    }
        
	/**
	 * 用户登录，登录成功后，在AppState.attributes.put项中保存了用户信息 
	 * @param params 字符串列表参数
	 * @return
	 */
	public boolean login(List<String> params) {
		
		boolean success = false;
		
		try {
			JSONObject jobj = client.request(params);
			
			if(jobj == null){
				return success;
			}				
		
			if( "0".equals(jobj.getString("rtCode")) ) {
				JSONObject data = jobj.getJSONObject("rtData");			
				success = true;
				Log.i("tag", data.toString());
				User user = parseUser(data);
				if( user==null ) {
					return false;
				}
				RelationUserEnterprise relationUserEnterprise = user.getRelationuserenterprise();
				user.setRelationuserenterprise(relationUserEnterprise);
				if( relationUserEnterprise!=null ){
					// This result is overwritten by the user save below, so only a failed user
					// save stops the login.
					success=userDao.save(relationUserEnterprise);
				}
				success = userDao.save(user);					
				if( !success ) {
					AppState.resultMessage = "user 数据存储错误";
					return success;
				}	
				
				// 关键性的数据
				AppState.attributes.put("token", jobj.getString("token"));
				AppState.attributes.put("user", user);//存储查询到的用户对象				
			}
			else {
				AppState.resultMessage = jobj.optString("rtMsg");
			}
		} catch (JSONException e) {
			AppState.resultMessage = "登录发生异常，" + e.getMessage();
			e.printStackTrace();
			success = false;
			CrashLogger.writeCrashLog("登录发生异常", e);
		}					
		
		return success;
	}
	
	
	/**
	 * 从服务端获取rtData json串，此方法没有用户信息存储操作
	 * @param params 字符串列表参数
	 * @return json串
	 */
    public String fetchUserData(List<String> params) {
        JSONObject jobj = client.request(params);
    	String json = "";
        if( jobj == null )
        	return json;
    	
		try {
			// The chained assignment sets both the shared resultCode and the local code.
			String code = AppState.resultCode = jobj.getString("rtCode");		
			AppState.resultMessage = jobj.getString("rtMsg");
			
			if( "0".equals(code) ) {
				json = jobj.getString("rtData");
			}
				
		} catch (JSONException e) {
			// A parse failure reports code "2" and the method still returns an empty string.
			AppState.resultCode = String.valueOf(2);
			AppState.resultMessage = "json数据解析异常" + e.getMessage();
			e.printStackTrace();
			CrashLogger.writeCrashLog("json数据解析异常", e);
		}
		
		return json;
    }
	
	/**
	 * Fills each missing database reference from DatabaseManager.database and leaves any that are
	 * already set; call it once the database exists and before these DAOs are used.
	 */
	public void init() {
		if( database==null ) {
			database = DatabaseManager.database;
		}
		if( userDao.database==null ) {
			userDao.database = database;
		}
		if( relationDao.database==null ) {
			relationDao.database = database;
		}
		
	}

}
