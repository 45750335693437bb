/*
 * Reads and writes plain clipboard text through the activity that Platform6kw holds; reading
 * happens on the calling thread, while writing is posted to the UI thread.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
	//获取剪贴板内容
	public static String getClipText() {
		ClipboardManager clipMgr = (ClipboardManager)Platform6kw.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = clipMgr.getText();
		// When the clipboard holds no text, callers get an empty string instead of null.
		return text == null ? "" : text.toString();
	}
	//设置剪贴板内容
	public static void setClipText(final String content) {
		Platform6kw.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					ClipboardManager clipMgr = (ClipboardManager)Platform6kw.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					clipMgr.setText(content); 
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});
	}
	
}
