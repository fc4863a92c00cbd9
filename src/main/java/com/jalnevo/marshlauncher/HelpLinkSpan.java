/*
 * A clickable text span in the loading terms view. On click it opens HelpActivity through the
 * view's context, passing fixed values for the show_or_hide_title and switch_webview_select
 * extras.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalnevo.marshlauncher.util.HelpActivity;

final class HelpLinkSpan extends ClickableSpan {
    final LauncherLoadingTermsView view;

    HelpLinkSpan(LauncherLoadingTermsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(view.getContext(), HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 206);
        view.getContext().startActivity(intent);
    }
}
