/*
 * Lists four fixed category names in a ListView and reports taps as a row position. The
 * constructors inflate the layout, then attach CategoryAdapter and the click handler. A tap sends
 * its position to the OnCategoryClickListener, if one is set, and callers can compare that
 * position with the CATEGORY_ constants.
 */
package com.game.box.advance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import social.puzzle.casual.action.gamebox.R;

public class CategoryView extends LinearLayout {

    /**
     * Order must match the CATEGORY_ constants below, since a row's position is the value
     * reported: the third row, Action, reports 2, which equals CATEGORY_ACTION.
     */
    static final String[] CATEGORIES = {
            "Casual", "Puzzle", "Action", "Social"
    };

    public static final int CATEGORY_CASUAL = 0;

    public static final int CATEGORY_PUZZLE = 1;

    public static final int CATEGORY_ACTION = 2;

    public static final int CATEGORY_SOCIAL = 3;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private ListView mListView;

    private CategoryAdapter mCategoryAdapter;

    private OnCategoryClickListener mOnCategoryClickListener;

    public interface OnCategoryClickListener {
        void onCategoryClick(int category);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        mOnCategoryClickListener = listener;
    }

    /**
     * Used when the view is inflated from XML; attrs go on to LinearLayout.
     */
    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initContentView(context);
        initContentData();
    }

    public CategoryView(Context context) {
        super(context);
        mContext = context;
        initContentView(context);
        initContentData();
    }

    private void initContentView(Context context) {
        View.inflate(context, R.layout.game_category, this);
        mListView = (ListView) findViewById(R.id.categoryList);
    }

    private void initContentData() {
        mLayoutInflater = LayoutInflater.from(mContext);
        mCategoryAdapter = new CategoryAdapter();
        mListView.setAdapter(mCategoryAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return CATEGORIES.length;
        }

        @Override
        public Object getItem(int position) {
            return CATEGORIES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only new rows are inflated; recycled rows are just relabeled.
                convertView = mLayoutInflater.inflate(R.layout.category_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.categoryName);
            textView.setText(CATEGORIES[position]);
            return convertView;
        }

    }

    /**
     * Created by a field initializer, which runs before the constructor body, so it is ready when
     * initContentData registers it.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mOnCategoryClickListener != null) {
                mOnCategoryClickListener.onCategoryClick(position);
            }
        }
    };

}
