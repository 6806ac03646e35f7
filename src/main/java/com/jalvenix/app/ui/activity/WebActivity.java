package com.jalvenix.app.ui.activity;

/**
 * The in-app browser: WebHtmlActivity's screen on the remote page given in the "url" extra, with
 * the "title" extra as its title.
 */
public class WebActivity extends WebHtmlActivity {
}
