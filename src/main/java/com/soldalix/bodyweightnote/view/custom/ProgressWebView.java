/*
 * A WebView that lays a thin horizontal progress bar over its page and drives it from its own
 * chrome client. The bar shows and tracks loading progress, hides at 100, and is moved on every
 * scroll so it stays at the visible top-left corner.
 */
package com.soldalix.bodyweightnote.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.soldalix.bodyweightnote.R;

public class ProgressWebView extends WebView {

  private ProgressBar mProgressBar;

  public ProgressWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8));
    Drawable draw = context.getResources().getDrawable(R.drawable.draw_settingview_progressbar);
    mProgressBar.setProgressDrawable(draw);
    addView(mProgressBar);
    // If a different WebChromeClient is set later it replaces this one, and the bar then stops
    // updating.
    setWebChromeClient(new WebChromeClient());
  }

  public class WebChromeClient extends android.webkit.WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (newProgress == 100) {
        mProgressBar.setVisibility(GONE);
      } else {
        if (mProgressBar.getVisibility() == GONE) {
          mProgressBar.setVisibility(VISIBLE);
        }
        mProgressBar.setProgress(newProgress);
      }
      super.onProgressChanged(view, newProgress);
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    // The cast works because WebView is an AbsoluteLayout, which converts the bar's params to its
    // own type on addView; the scroll offsets become the bar's x and y.
    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
    lp.x = l;
    lp.y = t;
    mProgressBar.setLayoutParams(lp);
    super.onScrollChanged(l, t, oldl, oldt);
  }
}
