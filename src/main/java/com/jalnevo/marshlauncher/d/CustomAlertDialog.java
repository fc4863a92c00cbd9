/*
 * A dialog with the CustomAlertDialog style and a fixed layout. Its prompt, title, two buttons and
 * custom frame show only once their setter is called, and the setters return the dialog so calls
 * can be chained. It dismisses itself whenever its window loses focus.
 */
package com.jalnevo.marshlauncher.d;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

public final class CustomAlertDialog extends Dialog {
	private View customView;
	Context context;
	
	public CustomAlertDialog(Context context) {
		super(context, R.style.CustomAlertDialog);
		this.context = context;
		this.setContentView(R.layout.custom_alert_dialog);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
	}
	
	/**
	 * A layout without a prompt view leaves this call doing nothing.
	 */
	public CustomAlertDialog setPrompt(int id){
		TextView prompt = (TextView)this.findViewById(R.id.prompt);
		if(prompt != null){
			prompt.setText(context.getResources().getString(id));
			prompt.setVisibility(View.VISIBLE);
		}
		return this;
	}
	
	/**
	 * Unlike setPrompt, this does not check title_layout for null, so the layout must contain it.
	 */
	public CustomAlertDialog setCustomTitle(int id){
		View title = this.findViewById(R.id.title_layout);
		title.setVisibility(View.VISIBLE);
		TextView customTitle = (TextView) title.findViewById(R.id.custom_title);
		if(customTitle != null){
			customTitle.setText(context.getResources().getString(id));
		}
		return this;
	}
	
	/**
	 * btn_cancel is labelled with the confirm string, and setOkButton labels btn_ok with the
	 * time_up_unlock string.
	 */
	public CustomAlertDialog setCancelButton(View.OnClickListener l){
		return bindButton(
			R.id.btn_cancel, 
			R.string.confirm, 
			l);
	}
	
	public CustomAlertDialog setOkButton(View.OnClickListener l){
		return bindButton(
			R.id.btn_ok, 
			R.string.time_up_unlock, 
			l);
	}
	
	/**
	 * An id missing from the layout is skipped; otherwise each call replaces the button's text and
	 * listener.
	 */
	private CustomAlertDialog bindButton(int buttonId, int textId, View.OnClickListener l){
		Button btn = (Button)this.findViewById(buttonId);
		if(btn != null){
			btn.setVisibility(View.VISIBLE);
			btn.setText(context.getResources().getString(textId));
			btn.setOnClickListener(l);
		}
		return this;
	}
	
	/**
	 * Each call adds another view to the frame, so repeated calls stack views; customView keeps
	 * only the latest. This setter does not return the dialog.
	 */
	public void setCustomView(View v){
		FrameLayout custom = (FrameLayout)this.findViewById(R.id.custom);
		custom.setVisibility(View.VISIBLE);
		custom.addView(v);
		customView = v;
	}

    /**
     * Any loss of focus, such as another window coming on top, closes the dialog.
     */
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!hasFocus) {
			dismiss();
		}
	}
}
