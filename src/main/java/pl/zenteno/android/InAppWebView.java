/*
 * Shows a web address passed in the launching Intent inside a full-screen WebView, either with a
 * browser-style bar (back and forward buttons plus an editable address field) or with only a close
 * button. onCreate reads the mode from the Intent, builds the matching controls through
 * initToolbar or initCloseButton, and then initWebView lays them out around the WebView,
 * configures it and loads the address. The WebViewClient keeps http and https pages inside the
 * view, while store links and other schemes go to other apps and end the activity. The page is
 * stopped and blanked when the close button is pressed or the activity is destroyed.
 */
package pl.zenteno.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.push.notification.DrawableResources;
import app.push.notification.IdResources;
import app.push.notification.core.util.AppLogger;
import app.push.notification.utils.CustomResources;

/**
 * Expects the address under the REDIRECT_URI extra and the mode under inapp_like_browser_view,
 * which defaults to the browser-style view when absent.
 */
public class InAppWebView extends Activity {
    /** The button that closes the pop-up and returns the user to the Activity
     * that launched it.
     */
    public ImageView closeButton;

    /**
     * Created only in browser-style mode; they stay null when the close button is used instead.
     */
    public ImageView prevButton;
    public ImageView nextButton;
    public EditText addressField;
    /**
     * Side of each square control in dp, set to 40 in onCreate and multiplied by density to get
     * pixels.
     */
    public int buttonSize;
    /**
     * Display scale factor read in onCreate; it must be set before initWebView computes sizes.
     */
    public float density;
    // controls whether the page is shown like a tab in a browser
    // (address bar and prev, next page buttons) or with a close button only
    public boolean browserLikeView;
    public WebView webView;
    public CustomResources customResources;
    /**
     * Holds the bar and the WebView in browser-style mode; stays null in close-button mode.
     */
    public RelativeLayout rootLayout;

    /**
     * Builds the close button for close-button mode; initWebView later sizes it and adds it to the
     * window, so this must run first.
     */
    public final void initCloseButton() {
        closeButton = new ImageView(getApplicationContext());
        // Uses a custom drawable when one is registered under this key, otherwise the bundled
        // close icon.
        if (customResources.hasResource(-29)) {
            AppLogger.log("InAppWebView->", "initElements closeButton conteinsResources");
            closeButton.setImageDrawable(customResources.getResource(-29));
        }
        else {
                AppLogger.log("InAppWebView->", "initElements closeButton NOT conteinsResources");
            closeButton.setImageResource(DrawableResources.close_button);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, -2);
                // Stops the page and replaces it with an empty document before the activity
                // finishes.
                if(webView != null) {
                    webView.stopLoading();
                    webView.onPause();
                    webView.clearCache(true);
                    webView.loadData("", "text/html", "utf-8");
                }

                finish();
            }
        });
    }

    /**
     * Creates the navigation bar (prev, next buttons and address field)
     */
    public final void initToolbar(String startUrl) {
        // The views are only created here; initWebView gives them ids and sizes and attaches them
        // to rootLayout.
        prevButton = new ImageView(getApplicationContext());
        nextButton = new ImageView(getApplicationContext());
        addressField = new EditText(getApplicationContext());
        addressField.setSingleLine(true);

        // removes the focus from the text field and hides the keyboard
        addressField.setText(startUrl);
        addressField.clearFocus();
        InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressField.getWindowToken(), 0);


        // Custom icons replace the bundled back and forward images when registered under these
        // keys.
        if(customResources.hasResource(-14)) {
                prevButton.setImageDrawable(customResources.getResource(-14));
            }
        else {
            prevButton.setImageResource(DrawableResources.prev_button);
        }
        if(customResources.hasResource(-15)) {
                nextButton.setImageDrawable(customResources.getResource(-15));
            }
        else {
            nextButton.setImageResource(DrawableResources.next_button);
        }

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView != null) {
                    webView.goBack();
                    // Shows the URL right away; onProgressChanged rewrites the field again as the
                    // new page loads.
                    addressField.setText(webView.getUrl());
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView != null) {
                    webView.goForward();
                    addressField.setText(webView.getUrl());
                }
            }
        });

        addressField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Loads on key down only, so one Enter press loads the address once. Returning
                // false lets the field handle the key as well.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(webView != null) {
                        // Trimmed so stray spaces around a typed or pasted address are not passed
                        // to loadUrl.
                        String address = addressField.getText().toString().trim();
                        webView.loadUrl(address);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Must run after initToolbar or initCloseButton, since it places the views those methods
     * create. The WebView is built with the activity as its context, which onProgressChanged
     * relies on when it casts the context back to Activity.
     */
    public final void initWebView(Intent intent) {
        webView = new WebView(this);
        webView.setSelected(true);
        // Five dp converted to pixels for padding; at density 2.0 this gives 10 px.
        int paddingPixel_5dp = (int)( TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // browser-like view
        if(browserLikeView) {
            rootLayout = new RelativeLayout(getApplicationContext());
            RelativeLayout.LayoutParams rParamsScreen = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setBackgroundResource(android.R.color.black);

            // The root layout becomes the content first; the bar and the WebView are added to it
            // further down.
            setContentView(rootLayout, rParamsScreen);
        }
        // plain view with a close button
        else {
            // The WebView fills the window; the close button is later laid over it with
            // addContentView.
            setContentView(webView);
        }

        if(browserLikeView) {
            AppLogger.log("InAppWebView->", "initElementsLikeBrowserView paddingLeftRight = " + paddingPixel_5dp);
            // set params for the navigation bar views
            RelativeLayout.LayoutParams rParamsButtons = new RelativeLayout.LayoutParams(
                    (int)(buttonSize*density +0.5f),
                    (int)(buttonSize*density+0.5f));

            // Pins the back button to the top-left corner. Each square side is
            // (int)(buttonSize*density + 0.5), which rounds to the nearest pixel: 40 at density
            // 1.5 gives (int)60.5 = 60 px.
            rParamsButtons.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rParamsButtons.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            // Ids are set so the RIGHT_OF and BELOW rules of the following views can refer to
            // these controls.
            prevButton.setId(IdResources.id_button_back);
            prevButton.setPadding(paddingPixel_5dp, paddingPixel_5dp, paddingPixel_5dp, paddingPixel_5dp);
            prevButton.setLayoutParams(rParamsButtons);
            rootLayout.addView(prevButton, rParamsButtons);

            RelativeLayout.LayoutParams rParamsNextButton = new RelativeLayout.LayoutParams(
                    (int)(buttonSize*density+0.5f),
                    (int)(buttonSize*density+0.5f));

            rParamsNextButton.addRule(RelativeLayout.RIGHT_OF, prevButton.getId());
            nextButton.setId(IdResources.id_button_forward);
            nextButton.setPadding(paddingPixel_5dp, paddingPixel_5dp, paddingPixel_5dp, paddingPixel_5dp);
            nextButton.setLayoutParams(rParamsNextButton);
            rootLayout.addView(nextButton, rParamsNextButton);

            RelativeLayout.LayoutParams rParamsAddressField = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int)(buttonSize*density+0.5f));
            // MATCH_PARENT width combined with RIGHT_OF makes the field take the rest of the row
            // after the two buttons.
            rParamsAddressField.addRule(RelativeLayout.RIGHT_OF, nextButton.getId());

            addressField.setId(IdResources.id_et_address);
            addressField.setPadding(paddingPixel_5dp, 0, paddingPixel_5dp, 0);
            addressField.setGravity(Gravity.CENTER_VERTICAL);
            addressField.setLayoutParams(rParamsAddressField);
            rootLayout.addView(addressField, rParamsAddressField);


            RelativeLayout.LayoutParams rParamsWebView = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The WebView fills the space below the bar, whose height is one button size.
            rParamsWebView.addRule(RelativeLayout.BELOW, addressField.getId());
            webView.setPadding(paddingPixel_5dp, paddingPixel_5dp, paddingPixel_5dp, paddingPixel_5dp);
            webView.setLayoutParams(rParamsWebView);
            rootLayout.addView(webView, rParamsWebView);

            // Starts the field with the same address the WebView is about to load.
            addressField.setText(intent.getStringExtra("REDIRECT_URI"));
        }
        else {
            RelativeLayout.LayoutParams rParamsButton = new RelativeLayout.LayoutParams(
                    (int)(buttonSize*density+0.5f),
                    (int)(buttonSize*density+0.5f));
            rParamsButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rParamsButton.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButton.setPadding(paddingPixel_5dp, paddingPixel_5dp, paddingPixel_5dp, paddingPixel_5dp);
            closeButton.setLayoutParams(rParamsButton);

            // addContentView adds the button on top of the WebView set as content earlier, rather
            // than replacing it.
            addContentView(closeButton, rParamsButton);
        }

        // Turns on JavaScript, DOM storage, databases and geolocation for pages, plus pinch zoom
        // with built-in controls.
        WebSettings settings = webView.getSettings();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        CookieManager.getInstance().setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists only from Lollipop on, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so that page is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                String domain = uri.getHost();
                // store links and non-http urls are handed over to other apps
                if (url.startsWith("http:") ||
                        url.startsWith("https:")) {
                    if(("play.google.com").equals(domain) || ("market.android.com").equals(domain) ) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        catch (ActivityNotFoundException ex) {
                            // When no app can open the link, the error is only logged and the
                            // activity still finishes.
                            AppLogger.log("e", "shouldOverrideUrlLoading exception: " + ex.toString());
                        }
                        finish();
                        return true;
                    }
                    else {
                        view.loadUrl(url);
                        return true;
                    }
                }
                else {
                    // Schemes other than http and https, such as tel: or mailto:, are handed to
                    // whichever app handles them, then the activity closes.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    catch (ActivityNotFoundException ex) {
                        AppLogger.log("e", "shouldOverrideUrlLoading exception: " + ex.toString());
                    }
                    finish();
                    return true;
                }
            }

        });
        // add some progress to title bar
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The WebView was built with the activity as context, so this cast holds.
                Activity activity = (Activity)view.getContext();
                activity.setTitle("Loading...");
                // Window progress runs from 0 to 10000, so the page's 0 to 100 value is scaled by
                // 100: 50 becomes 5000.
                activity.setProgress(progress * 100);
                // The title reads Loading... on each update and switches to the URL only once
                // progress reaches 100.
                if(progress == 100) {
                    activity.setTitle(view.getUrl());
                }
                // addressField exists only in browser-style mode.
                if(addressField != null) {
                    addressField.setText(view.getUrl());
                }
            }
        });

        // The address is read again from the Intent here, not from the address field.
        webView.loadUrl(intent.getStringExtra("REDIRECT_URI"));
    }

    @Override
    public void finish() {
        // Logs every close, including those caused by store and external links.
        AppLogger.log("InAppWebView->", "finish");
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, which happens later in
        // initWebView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initWebView needs density and buttonSize, so they are set before it runs.
        density = this.getApplicationContext().getResources().getDisplayMetrics().density;
        buttonSize = 40;
        Intent intent = getIntent();
        browserLikeView = intent.getBooleanExtra("inapp_like_browser_view", true);
        Handler mHandler = new Handler();
        // customResources must exist before the controls are built, as both init methods read
        // icons from it.
        customResources = new CustomResources(this.getApplicationContext(), mHandler);
        if(browserLikeView) {
            initToolbar(intent.getStringExtra("REDIRECT_URI"));
        }
        else {
            initCloseButton();
        }

        AppLogger.log("InAppWebView->", "onCreate");

        initWebView(intent);
        if(browserLikeView) {

            // After layout, focus moves off the address field to the WebView so typing goes to the
            // page.
            addressField.clearFocus();
            rootLayout.requestFocus();
            webView.requestFocus();
        }
    }


    @Override
    public void onDestroy() {
        // Blanks the page the same way the close button does, then hides the keyboard and destroys
        // the WebView before the activity itself is destroyed.
        if(webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearCache(true);
            webView.loadData("", "text/html", "utf-8");
            InputMethodManager inputMethodManager = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; with no history, close-button mode consumes the key
        // so only the close button leaves, while browser-style mode falls through to the default
        // and closes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            else if(!browserLikeView) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
