/*
 * Shows a page in a WebView, loading the URL passed in the starting intent's "file" extra. Clicks
 * are ignored.
 */
package com.torlario.de.hitchahike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class WebContentDisplayActvity extends Activity implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras returns null when the intent carries no extras, and the next line then throws.
		// Callers must always put "file".
		Bundle intentParams = this.getIntent().getExtras(); 
		String filePath = intentParams.getString("file");
		this.setContentView(R.layout.webview_container);
		WebView wv = (WebView)findViewById(R.id.html_container);
		wv.loadUrl(filePath);
	}

}
