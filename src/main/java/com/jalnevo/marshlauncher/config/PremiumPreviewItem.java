/*
 * One preview page. It inflates a layout with a label and an image into itself and sets the label
 * from one of four guide strings chosen by position 0 to 3. position is public so PremiumPreview
 * can match each page to its indicator.
 */
package com.jalnevo.marshlauncher.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

public final class PremiumPreviewItem extends LinearLayout {
	private LayoutInflater inflater;
	private Context context;
	private TextView label;
	private ImageView icon;
	public int position = 0;
	
	public PremiumPreviewItem(Context context, int position) {
		super(context);
		this.position = position;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.premium_preview_layout, this);
		this.label = (TextView) root.findViewById(R.id.text);
		this.icon = (ImageView) root.findViewById(R.id.image);
		
		// A position outside 0 to 3 leaves the label with the layout's own text, and the icon view
		// is never set here.
		switch(this.position){
		case 0:
			this.label.setText(R.string.user_guide_editmode);
			break;
		case 1:
			this.label.setText(R.string.user_guide_sidebar);
			break;
		case 2:
			this.label.setText(R.string.user_guide_menu);
			break;
		case 3:
			this.label.setText(R.string.user_guide_longtouch_icon);
			break;
		}
	}
	
}
