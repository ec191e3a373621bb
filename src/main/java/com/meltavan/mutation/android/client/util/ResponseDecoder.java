/*
 * Decrypts an encrypted rtData string with CollectService.decrypt, using the deviceID entry in
 * AppState.settings as the key. A null result becomes a JSONException, so callers handle it the
 * same way as malformed JSON.
 */
package com.meltavan.mutation.android.client.util;

import com.meltavan.mutation.android.business.service.CollectService;
import com.meltavan.mutation.android.business.state.AppState;

import org.json.JSONException;

/**
 * 解密服务端加密的rtData（发票、对账单列表）：AES，密钥为登录时上报的mobileid，即本机的deviceID
 */
public class ResponseDecoder {

	/** 解密后的JSON文本；无法解密时抛出JSONException，交给调用方解析失败的处理 */
	public static String decode(String rtData) throws JSONException {
		String decoded = CollectService.decrypt(rtData, AppState.settings.get("deviceID"));
		if (decoded == null) throw new JSONException("rtData解密失败");
		return decoded;
	}
}
