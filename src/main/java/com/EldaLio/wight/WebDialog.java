/*
 * Shows a dialog with a title, a close button and a WebView. The content view is inflated in the
 * constructor and wired up in onCreate. Clicks on the close button go to the ClickListener, which
 * decides what happens next. The url argument is loaded either as a page address or as inline
 * HTML.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.EldaLio.utils.MResources;
import com.EldaLio.util.StringUtils;

public class WebDialog extends Dialog implements View.OnClickListener{
    public Context context;
    public String url;
    public View contentView;
    public  ClickListener listener;
    public WebView webView;
    private FrameLayout closeButton;
    private TextView titleView;
    private String title;
    public WebDialog(Context context,String title,String url,ClickListener listener) {
        // The theme is a style resource looked up by name in the app's resources.
        this(context, MResources.resourceId(context,"OkGame_Dialog_theme","style"),title,url,listener);

    }

    public WebDialog(@NonNull Context context, int themeResId, String title,String url,ClickListener listener) {
        super(context, themeResId);
        this.context= context;
        this.url=url;
        this.title = title;
        this.listener =   listener;
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped.
        contentView = LayoutInflater.from(context).inflate(MResources.resourceId(context,"l_dialog_web","layout"),null);

    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered here, and the dialog does not dismiss itself, so the
        // listener must call dismiss if it wants the dialog closed.
        if (listener!=null){
            listener.onButtonClick(this,v);
        }
    }

    public interface ClickListener{
        void onButtonClick(WebDialog dialog,View clickView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        webView =  findViewById(MResources.resourceId(context,"webview","id"));
        closeButton =findViewById(MResources.resourceId(context,"l_dialog_web_close","id"));
        titleView = findViewById(MResources.resourceId(context,"l_dialog_web_title","id"));
        closeButton.setOnClickListener(this);
        titleView.setText(title);
        WebSettings ws =webView.getSettings();
        // JavaScript is enabled for whatever page or HTML gets loaded.
        ws.setJavaScriptEnabled(true);//是否支持javascript

        //透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //网页中的连接再在此webview中打开
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Strings that StringUtils.isUrl accepts are fetched. Anything else, plain text included,
        // is rendered as an HTML document with no base URL, so relative links in it have nothing
        // to resolve against.
        if (StringUtils.isUrl(url)){
            webView.loadUrl(url);
        }else {
            String source = url;
            webView.loadDataWithBaseURL(null, source, "text/html", "UTF-8", null);
        }
    }




}
