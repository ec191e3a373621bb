/*
 * Renders server description text with Html.fromHtml. Literal "\n" sequences and real newlines are
 * first turned into <br/>, because HTML ignores plain line breaks. Null gives empty text.
 */
package com.meltavan.mutation.android.client.util;

import android.text.Html;

/**
 * 把服务端给的说明文字（可含简单HTML，换行可写作"\n"）转成可显示的文本
 */
public class TextFormatter {

	public static CharSequence format(String text) {
		if (text == null) {
			return "";
		}
		return Html.fromHtml(text.replace("\\n", "\n").replace("\n", "<br/>"));
	}
}
