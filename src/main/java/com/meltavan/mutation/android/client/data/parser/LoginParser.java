/*
 * Builds a UserInfo from a login response. A missing rtData is replaced by an empty object, so the
 * personal fields become empty strings and the id falls back to the response's top-level userid.
 * sex is converted only when it is all digits; anything else, including an empty string, leaves it
 * null. Without relationUserEnterprise, none of the company fields is set.
 */
package com.meltavan.mutation.android.client.data.parser;

import com.meltavan.mutation.android.client.model.UserInfo;

import org.json.JSONObject;

/**
 * 解析登录应答：rtData为用户（id、name、sex、phone及可选的nickname、email、address、industry），
 * 其relationUserEnterprise（可为空）为所在企业（enterprisename、taxcode、department、post、addressphone、bankaccount）
 */
public class LoginParser {

	public static UserInfo parse(JSONObject result) {
		JSONObject user = result.optJSONObject("rtData");
		if (user == null) {
			user = new JSONObject();
		}
		UserInfo info = new UserInfo();
		info.setUserId(user.optString("id", result.optString("userid")));
		info.setName(user.optString("name"));
		info.setNickname(user.optString("nickname"));
		String sex = user.optString("sex");
		info.setSex(sex.matches("\\d+") ? Short.valueOf(sex) : null);
		info.setPhone(user.optString("phone"));
		info.setEmail(user.optString("email"));
		info.setAddress(user.optString("address"));
		info.setIndustry(user.optString("industry"));
		JSONObject relation = user.optJSONObject("relationUserEnterprise");
		if (relation != null) {
			info.setCompany(relation.optString("enterprisename"));
			info.setTaxCode(relation.optString("taxcode"));
			info.setDepartment(relation.optString("department"));
			info.setPost(relation.optString("post"));
			info.setAddressPhone(relation.optString("addressphone"));
			info.setBankAccount(relation.optString("bankaccount"));
		}
		return info;
	}
}
