/*
 * Fetches a news article off the UI thread, parses it into an MNewContent and lays it out in a
 * vertical list inside a ScrollView. The title comes first, then each block as text or a picture.
 * Tapping a picture opens PictureReadActivity at that picture, with the whole article and all its
 * picture URLs.
 */
package com.selnevo.app56.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnevo.app56.R;
import com.selnevo.app56.entity.MNewContent;
import com.selnevo.app56.entity.MNewContentItem;
import com.selnevo.app56.http.HttpClients;
import com.selnevo.app56.util.ThreadPoolUtils;
import com.selnevo.app56.util.Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The news content of newsID read natively; a picture opens the reader. */
public class NewsViewNativeActivity extends BaseActivity {
	LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scrollView = new ScrollView(this);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(content);
		setContentView(scrollView);
		// The head comes from the base_native_url_head string resource, not from Constant, and
		// newsID is appended as the id query value.
		final String url = getString(R.string.base_native_url_head) + "flashinterface/getnewsdetailsnew.ashx?typeid=5&id=" + getIntent().getStringExtra("newsID");
		ThreadPoolUtils.execute(new Runnable() {
			public void run() {
				// Runs on a pool thread, so views are touched only inside the runOnUiThread block
				// below.
				String result = HttpClients.doGetStrings(url);
				// Strips the CDATA markers around the article so the parser sees <root> and
				// </article> as elements. A null response skips parsing and yields null.
				final MNewContent news = result == null ? null : MNewContent.parseNewsContent(result
						.replace("<![CDATA[<root>", "<root>").replace("]]></article>", "</article>").getBytes(StandardCharsets.UTF_8));
				runOnUiThread(new Runnable() {
					public void run() {
						show(news);
					}
				});
			}
		});
	}

	void show(final MNewContent news) {
		// Covers both a failed request and a response with no <news> element.
		if (news == null) {
			makeShortToast(R.string.no_network, null);
			return;
		}
		addText(news.getmNew().getT()).setTextSize(20);
		final ArrayList<String> picUrls = new ArrayList<String>();
		for (MNewContentItem item : news.getContentsArrayList()) {
			if (!item.getType().equals("pic")) {
				addText(item.getContent());
				continue;
			}
			// position counts pictures only, not blocks. Blocks text, pic, text, pic give the
			// pictures positions 0 and 1, which match their indexes in picUrls.
			final int position = picUrls.size();
			picUrls.add(item.getContent());
			ImageView imageView = new ImageView(this);
			imageView.setAdjustViewBounds(true);
			Utils.loadImage(imageView, item.getContent());
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The loop fills picUrls completely before any tap can happen, so every click
					// sends the full list.
					startActivity(new Intent(NewsViewNativeActivity.this, PictureReadActivity.class)
							.putExtra("news", news).putExtra("picUrls", picUrls).putExtra("position", position));
				}
			});
			content.addView(imageView);
		}
	}

	TextView addText(String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		content.addView(textView);
		return textView;
	}
}
