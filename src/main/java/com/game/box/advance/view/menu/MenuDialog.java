/*
 * Shows an activity's options menu as a dialog anchored to the bottom of the screen. The caller
 * hands over the menu with setMenu, and optionally a title color and divider, before the dialog is
 * first shown, because onCreate builds the item views from that state once. initMenu turns each
 * MenuItem into an IconMenuItemView and lays out only the visible ones in one row or two. A tap or
 * any dismissal is reported back to the hosting Activity through onMenuItemSelected and
 * onPanelClosed, with the stored feature id.
 */
package com.game.box.advance.view.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.box.advance.util.Log;
import com.game.box.advance.viewscrollpageview.DisplayManager;

import java.util.ArrayList;

import social.puzzle.casual.action.gamebox.R;

public class MenuDialog extends Dialog {
    private static final String TAG = MenuDialog.class.getSimpleName();
    private Context mContext;
    private Menu mMenu;
    private int mFeatureId;
    private LinearLayout mLayout;
    private Drawable mDividerDrawable;
    private int mTitleColor;

    /**
     * The window slides in from the bottom with a transparent background, so only the layout's
     * menu color shows, and touching outside cancels it.
     */
    public MenuDialog(Context context) {
        super(context, R.style.MenuDialog);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTitleColor = Color.WHITE;
        mContext = context;
        setCanceledOnTouchOutside(true);
    }
    public void setTitleColor(int color) {
        mTitleColor = color;
    }
    public void setDividerDrawable(Drawable drawable) {
        mDividerDrawable = drawable;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new LinearLayout(mContext); 
        mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_menu));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mLayout.setLayoutParams(lp);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        // initMenu has to run after mLayout exists and before setContentView, since it adds the
        // item rows to mLayout.
        initMenu();
        setContentView(mLayout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears the content frame's foreground so nothing is drawn over the menu; the cast
        // requires the content view to be a FrameLayout.
        FrameLayout decorView = (FrameLayout) findViewById(android.R.id.content);
        decorView.setForeground(null);

    }

    /**
     * Creates a view for every menu item but places only the visible ones, and the number of
     * visible items picks the layout. Each view id is set to its item id so the click listener can
     * find the item again. With no visible items the dialog stays empty.
     */
    private void initMenu() {
        if (mMenu != null) {
            int size = mMenu.size();
            IconMenuItemView[] itemView = new IconMenuItemView[size];
            // Indexes into itemView of the visible items, in menu order.
            ArrayList<Integer> visibleView = new ArrayList<Integer>(size);
            for (int i = 0; i < size; i++) {
                MenuItem item = mMenu.getItem(i);
                itemView[i] = new IconMenuItemView(mContext);
                itemView[i].setId(item.getItemId());
                itemView[i].setTitle(item.getTitle());
                itemView[i].setTitleColor(mTitleColor);
                itemView[i].setIcon(item.getIcon());
                itemView[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.fileview_selector));
                boolean visible = item.isVisible();
                if (visible) {
                    visibleView.add(i);
                }
                itemView[i].setVisibility(visible ? View.VISIBLE : View.GONE);
                itemView[i].setEnabled(item.isEnabled());
                itemView[i].setOnClickListener(mMenuOnClickListener);
            }
            
            if(visibleView.size() == 0) {
                return;
            }
            // A single visible item fills the row alone.
            if(visibleView.size() == 1) {
                mLayout.addView(itemView[visibleView.get(0)], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return;
            }
            // Two items split the row into equal halves with weight 0.5 each, and the optional
            // divider sits between them at the drawable's intrinsic width.
            if (visibleView.size() == 2) {
                mLayout.setOrientation(LinearLayout.HORIZONTAL);
                mLayout.addView(itemView[visibleView.get(0)],new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f));
                if(null != mDividerDrawable) {
                    final ImageView divider = new ImageView(mContext);
                    LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                            mDividerDrawable.getIntrinsicWidth(),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    dlp.setMargins(0, 0, 0, 0);
                    divider.setLayoutParams(dlp);
                    divider.setBackgroundDrawable(mDividerDrawable);
                    mLayout.addView(divider);
                }
                mLayout.addView(itemView[visibleView.get(1)],new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f));
                return;
            }
            // Three or more items go into two horizontal rows stacked vertically, each row with
            // 5dp above and below.
            LinearLayout layout1 = new LinearLayout(mContext);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout layout2 = new LinearLayout(mContext);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            hLayoutParams.topMargin = DisplayManager.dipToPixel(5);
            hLayoutParams.bottomMargin = DisplayManager.dipToPixel(5);
            mLayout.setOrientation(LinearLayout.VERTICAL);
            mLayout.addView(layout1,hLayoutParams );
            mLayout.addView(layout2,hLayoutParams );
            // The first row gets the smaller half: for 5 visible items, size1 = 2 and size2 = 3.
            int size1 = visibleView.size()/2;
            int size2 = visibleView.size()-size1;
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Cells in a row split a fixed 300dp width evenly, whatever the screen width; with 3
            // cells in a row, each is width/3 pixels wide.
            int width = DisplayManager.dipToPixel(300);
            Log.v(TAG, "width = " + width);
            lp1.gravity = Gravity.CENTER;
            lp1.width = width/size1;
            lp2.gravity = Gravity.CENTER;
            lp2.width = width/size2;
            for(int i=0;i < visibleView.size();i++) {
               // The first size1 visible items fill layout1 and the rest fill layout2.
               LinearLayout tmp = (i < size1) ? layout1 : layout2;
               LinearLayout.LayoutParams tmplp = (i < size1) ? lp1 : lp2;
               tmp.addView(itemView[visibleView.get(i)], tmplp);
            }
        }
    }

    /**
     * Must be called before the dialog is first created, because the item views are built from
     * this menu only in onCreate; the feature id is passed back in both Activity callbacks.
     */
    public void setMenu(int featureId, Menu menu) {
        mMenu = menu;
        mFeatureId = featureId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The menu key closes the dialog and is consumed; other keys get the default Dialog
        // handling.
        if(keyCode == KeyEvent.KEYCODE_MENU) {
                dismiss();
                handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Dismisses first, then reports the tapped item to the Activity by looking up the view id that
     * initMenu set to the item id. mContext must be an Activity for the casts here and in dismiss.
     */
    private View.OnClickListener mMenuOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            ((Activity) mContext).onMenuItemSelected(mFeatureId,
                    mMenu.findItem(v.getId()));
        }
    };

    
    /**
     * Every dismissal, including a cancel by outside touch or back key and an item tap, also tells
     * the Activity that the panel closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ((Activity) mContext).onPanelClosed(mFeatureId, mMenu);
    }

}
