/*
 * Keeps the edited HTML in the html field. initData seeds it from the "desc" extra. The page's
 * input handler and every tool-bar command update it through the "editor" JavaScript bridge, and
 * onClick appends to it directly when a paragraph is inserted. Tool-bar taps are mapped in onClick
 * to an ActionType, then in onActionPerform to a document.execCommand call run inside the WebView.
 * initData's load uses the WebView that initView finds, so initView has to have run first.
 */
package com.welvozo.app.merchants;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.even.mricheditor.ActionType;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.richtext.interfaces.OnActionPerformListener;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * The product description editor: the HTML given as "desc" is edited in a WebView (an editable
 * page whose every change comes back through the "editor" bridge), the tool bar formats the
 * selection, and a typed paragraph can be added at the end. The title bar's right text returns
 * the HTML as "html".
 */
public class RichEditorActivity extends BaseActivity implements View.OnClickListener, OnActionPerformListener {
    private WebView webView;
    private EditText insertEditText;
    /**
     * Holds the latest HTML known on the Java side. initData turns a missing "desc" extra into "",
     * so load never writes the text "null" into the page.
     */
    private String html = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_richeditor);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.title_bar)).setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Intent data = new Intent();
                // Returns whatever html holds at the time of the tap. Page edits reach it
                // asynchronously through onChange.
                data.putExtra("html", html);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        webView = findViewById(R.id.richEditor);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page's oninput handler and the script in onActionPerform both call this bridge by
        // the name "editor", so renaming it means changing those strings too. It is added before
        // load so the page can reach it.
        webView.addJavascriptInterface(this, "editor");
        insertEditText = findViewById(R.id.insertEditText);
        for (int id : new int[]{R.id.action_bold, R.id.action_italic, R.id.action_underline, R.id.action_h1,
                R.id.action_ordered, R.id.action_unordered, R.id.action_undo, R.id.action_redo, R.id.insertButton}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        String desc = getIntent().getStringExtra("desc");
        html = desc == null ? "" : desc;
        load();
    }

    private void load() {
        // The page is built from html each time, which is inserted into the body as markup, so
        // stored tags render as formatting. The oninput handler sends the whole body's innerHTML
        // back on each edit.
        webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body contenteditable=\"true\" style=\"min-height:200px\" oninput=\"editor.onChange(document.body.innerHTML)\">"
                + html + "</body></html>", "text/html", "utf-8", null);
    }

    /** Called by the page on every edit. */
    @JavascriptInterface
    public void onChange(final String content) {
        // Bridge calls arrive on a WebView background thread, so the assignment is posted to the
        // UI thread, where html is also read and written.
        runOnUiThread(() -> html = content);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_bold) {
            onActionPerform(ActionType.BOLD);
        } else if (id == R.id.action_italic) {
            onActionPerform(ActionType.ITALIC);
        } else if (id == R.id.action_underline) {
            onActionPerform(ActionType.UNDERLINE);
        } else if (id == R.id.action_h1) {
            onActionPerform(ActionType.H1);
        } else if (id == R.id.action_ordered) {
            onActionPerform(ActionType.ORDERED);
        } else if (id == R.id.action_unordered) {
            onActionPerform(ActionType.UNORDERED);
        } else if (id == R.id.action_undo) {
            onActionPerform(ActionType.UNDO);
        } else if (id == R.id.action_redo) {
            onActionPerform(ActionType.REDO);
        } else if (id == R.id.insertButton) {
            // Input is trimmed, so text made only of spaces counts as empty and gives the toast.
            String text = insertEditText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                toast(getString(R.string.richeditor_empty));
                return;
            }
            // htmlEncode makes typed markup show as plain text. For example, a<b becomes
            // <p>a&lt;b</p>.
            html = html + "<p>" + TextUtils.htmlEncode(text) + "</p>";
            insertEditText.setText("");
            // The page is not changed directly, so it is reloaded from the grown html to show the
            // new paragraph.
            load();
        }
    }

    @Override
    public void onActionPerform(ActionType actionType, Object... params) {
        String command;
        switch (actionType) {
            case BOLD: command = "bold"; break;
            case ITALIC: command = "italic"; break;
            case UNDERLINE: command = "underline"; break;
            // The inner quotes close and reopen the string in the script built by onActionPerform,
            // turning it into document.execCommand('formatBlock', false, 'h1'). That makes the
            // block a heading instead of running a plain one-argument command.
            case H1: command = "formatBlock', false, 'h1"; break;
            case ORDERED: command = "insertOrderedList"; break;
            case UNORDERED: command = "insertUnorderedList"; break;
            case UNDO: command = "undo"; break;
            case REDO: command = "redo"; break;
            // ActionType values not listed here do nothing.
            default: return;
        }
        // After the command runs, the script pushes the new body HTML through onChange right away
        // instead of waiting for an input event.
        webView.evaluateJavascript("document.execCommand('" + command + "');editor.onChange(document.body.innerHTML);", null);
    }
}
