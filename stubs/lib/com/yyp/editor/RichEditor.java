// Stand-in for the yyp RichEditor library (not served here): only the members this app calls, written from its calls.
package com.yyp.editor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.yyp.editor.interfaces.OnEditorFocusListener;
import com.yyp.editor.interfaces.OnTextChangeListener;

import org.json.JSONObject;

/**
 * A WebView holding one contenteditable block. The HTML is kept here as a string (getHtml): typing
 * in the page sends the block's innerHTML back, and the insert methods append their HTML to it.
 * Images are written as <img src="URL"> and videos as the tag below, which is the form the app's
 * publishing screen parses back out of getHtml.
 */
public class RichEditor extends WebView {

    private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>"
            + "body{margin:0;padding:8px;}img,video{max-width:100%;}#editor{min-height:120px;outline:0;}"
            + "#editor:empty:before{content:attr(placeholder);color:#999999;}"
            + "</style></head><body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var editor=document.getElementById('editor');"
            + "editor.addEventListener('input',function(){RichEditorHost.onChange(editor.innerHTML);});"
            + "function focusEnd(){editor.focus();var r=document.createRange();r.selectNodeContents(editor);r.collapse(false);"
            + "var s=window.getSelection();s.removeAllRanges();s.addRange(r);}"
            + "</script></body></html>";

    private String mContents = "";
    private String mPlaceholder = "";
    private int mFontSize = 16;
    private boolean mPageReady;
    private OnTextChangeListener mTextChangeListener;
    private OnEditorFocusListener mFocusListener;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Host(), "RichEditorHost");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mPageReady = true;
                showContents();
            }
        });
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    /**
     * Called from the page's JavaScript thread when the user edits the block.
     */
    private class Host {
        @JavascriptInterface
        public void onChange(final String html) {
            post(new Runnable() {
                @Override
                public void run() {
                    mContents = html;
                    if (mTextChangeListener != null) {
                        mTextChangeListener.onTextChange(mContents);
                    }
                }
            });
        }
    }

    private void showContents() {
        if (mPageReady) {
            evaluateJavascript("editor.innerHTML=" + JSONObject.quote(mContents) + ";"
                    + "editor.setAttribute('placeholder'," + JSONObject.quote(mPlaceholder) + ");"
                    + "document.body.style.fontSize='" + mFontSize + "px';", null);
        }
    }

    private void contentsChanged() {
        showContents();
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(mContents);
        }
    }

    public String getHtml() {
        return mContents;
    }

    public void setHtml(String contents) {
        mContents = contents == null ? "" : contents;
        contentsChanged();
    }

    public void insertHtml(String html) {
        mContents = mContents + html;
        contentsChanged();
    }

    public void insertImage(String url, String alt) {
        insertHtml("<img src=\"" + url + "\"" + (alt == null || alt.isEmpty() ? "" : " alt=\"" + alt + "\"") + ">");
    }

    public void insertVideo(String url, String poster) {
        insertHtml("<video poster=\"" + poster + "\" x5-video-player-fullscreen=\"true\" controlslist=\"nodownload\""
                + " style=\"max-width: 100%;display: block; margin-left: auto; margin-right: auto;\""
                + " controls=\"controls\" preload=\"metadata\"><source src=\"" + url + "\" type=\"video/mp4\"></video>");
    }

    public void focusEditor() {
        requestFocus();
        if (mPageReady) {
            evaluateJavascript("focusEnd();", null);
        }
    }

    public void setEditorFontSize(int px) {
        mFontSize = px;
        showContents();
    }

    public void setPlaceholder(String placeholder) {
        mPlaceholder = placeholder;
        showContents();
    }

    /**
     * When the given view (a field outside the editor) takes the focus, the editor reports itself
     * unfocused.
     */
    public void hideWhenViewFocused(EditText view) {
        view.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mFocusListener != null) {
                    mFocusListener.onEditorFocus(false);
                }
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mFocusListener != null) {
            mFocusListener.onEditorFocus(focused);
        }
    }

    public void setOnEditorFocusListener(OnEditorFocusListener listener) {
        mFocusListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }
}
