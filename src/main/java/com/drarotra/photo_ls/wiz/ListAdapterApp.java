/*
 * Adapts a JSON array of app entries to list rows. Each row shows the entry's app_name and,
 * through the shared Universal Image Loader, the picture at icon_url, and a tap opens app_url with
 * a view intent. When the list hands back an old view for reuse, the text, image and click target
 * are all set again on every call.
 */
package com.drarotra.photo_ls.wiz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListAdapterApp extends BaseAdapter {

	Context context;
	JSONArray apps;

	public ListAdapterApp(Context context, JSONArray apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.length();
	}

	@Override
	public Object getItem(int position) {
		return apps.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_app, parent, false);
		}
		// The listener captures this entry, so a reused view's click always follows the entry last
		// bound to it; a missing key reads as an empty string through optString.
		final JSONObject app = apps.optJSONObject(position);
		((TextView) convertView.findViewById(R.id.txtAppName)).setText(app.optString("app_name"));
		ImageLoader.getInstance().displayImage(app.optString("icon_url"), (ImageView) convertView.findViewById(R.id.imgAppIcon));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.optString("app_url"))));
			}
		});
		return convertView;
	}
}
