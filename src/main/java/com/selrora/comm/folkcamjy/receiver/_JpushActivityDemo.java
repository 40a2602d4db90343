/*
 * Shows the extras of the intent that opened it in a single TextView, one "key:..., value:..."
 * line per extra.
 */
package com.selrora.comm.folkcamjy.receiver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class _JpushActivityDemo extends AppCompatActivity {
	private static final String LOG_TAG = "Jpush";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jpush_activity_demo);

		Bundle bundle = getIntent().getExtras();
		String extraData = buildMessageText(bundle);
		TextView contentTV = (TextView)findViewById(R.id.demo_txt);
		contentTV.setText(extraData);
	}

	/**
	 * Each key is logged, then read with the type its JPush name implies: notification ID as int,
	 * connection change as boolean, and every other key as a string.
	 */
	private static String buildMessageText(Bundle bundle) {
		String key;
		StringBuilder sb = new StringBuilder();
		for (String key2 : bundle.keySet()) {
			key = key2;
			Log.e(LOG_TAG, key);
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i(LOG_TAG, "This message has no Extra data");
				} else {
					try {
						// Each JSON field becomes its own line; {"a":"1"} appends
						// "\nkey:cn.jpush.android.EXTRA, value: [a - 1]". An empty EXTRA or
						// unparsable JSON only logs and appends nothing.
						JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
						Iterator<String> it = json.keys();

						while (it.hasNext()) {
							String myKey = it.next().toString();
							sb.append("\nkey:" + key + ", value: [" +
									myKey + " - " + json.optString(myKey) + "]");
						}
					} catch (JSONException e) {
						Log.e(LOG_TAG, "Get message extra JSON error!");
					}
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
