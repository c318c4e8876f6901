/*
 * Builds one menu cell with an icon stacked above a single-line white title, both centered in a
 * vertical layout. The caller fills it through the setters and attaches its own click listener, as
 * the menu dialog does.
 */
package com.game.box.advance.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.box.advance.viewscrollpageview.DisplayManager;

public class IconMenuItemView extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private LayoutParams mParams;
    public IconMenuItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int space = DisplayManager.dipToPixel(3);
        // Both children share this one params object, so each gets full width, centered gravity
        // and a 3dp margin above and below.
        mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.CENTER;
        mParams.topMargin = space;
        mParams.bottomMargin = space;
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.CENTER);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        addView(mIcon, mParams);
        addView(mTitle, mParams);
        // Clickable so the cell itself receives taps and pressed states for its background.
        setClickable(true);
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

}
