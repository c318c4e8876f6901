/*
 * Shows a grid with one cell per GameBoxItem in the list handed to the constructor, each cell
 * showing a drawable looked up by the item's picture name along with the item's name. The
 * constructor inflates the layout, then attaches GameAdapter and the item click handler to the
 * grid. A tap is mapped back to the item at that position and forwarded to the
 * OnGameClickListener, if one is set.
 */
package com.game.box.advance.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.box.advance.datastruct.GameBoxItem;

import java.util.List;

import social.puzzle.casual.action.gamebox.R;

public class CategoryGamesView extends LinearLayout {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private GridView mGridView;

    /**
     * List from the constructor, read directly by the adapter and the click handler; it must be
     * non-null, and its indices are the grid positions.
     */
    private List<GameBoxItem> mGameBoxItems;

    private GameAdapter mGameAdapter;

    private OnGameClickListener mGameClickListener;

    public interface OnGameClickListener {
        public void onGameClick(GameBoxItem item);
    }

    public void setOnGameClickListener(OnGameClickListener listener) {
        mGameClickListener = listener;
    }

    public CategoryGamesView(Context context, List<GameBoxItem> gameItems) {
        super(context);
        mContext = context;
        mGameBoxItems = gameItems;
        initContentView();
        // Order matters: initContentData uses mGridView, which initContentView sets.
        initContentData();
    }

    private void initContentView() {
        View.inflate(mContext, R.layout.category_details, this);
        mGridView = (GridView) findViewById(R.id.gameList);
    }

    private void initContentData() {
        mLayoutInflater = LayoutInflater.from(mContext);
        mGameAdapter = new GameAdapter();
        mGridView.setAdapter(mGameAdapter);
        mGridView.setOnItemClickListener(mOnItemClickListener);
    }

    class GameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mGameBoxItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mGameBoxItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and looks up child views only for a new cell; recycled cells reuse the
            // ViewHold stored in their tag, avoiding findViewById on every scroll.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.game_item, null);
                ViewHold hold = new ViewHold();
                hold.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                hold.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(hold);
            }
            final ViewHold hold = (ViewHold) convertView.getTag();
            final String packageName = mContext.getPackageName();
            // getIdentifier resolves the picture name to a drawable id in this app's package; an
            // unknown name yields 0, which clears the background.
            hold.thumbnail.setBackgroundResource(mContext.getResources().getIdentifier(
                    mGameBoxItems.get(position).getPicName(), "drawable", packageName));
            hold.name.setText(mGameBoxItems.get(position).getName());
            return convertView;
        }

        class ViewHold {
            ImageView thumbnail;

            TextView name;

        }

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initContentData registers it.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mGameClickListener != null) {
                mGameClickListener.onGameClick(mGameBoxItems.get(position));
            }
        }
    };
}
