/*
 * Home screen of the game box: a HomePageView that swipes between six pages, with the category
 * list at index 0 followed by recommend, casual, puzzle, action and social game lists, each a
 * CategoryGamesView filled from a DatabaseHelper category query. Tapping a category jumps to its
 * page and sets isPageFromCategory, and tapping a game opens GamePlayActivity when a network is
 * available. The back key walks back through the pages, then asks for a second press before
 * exiting. The ChartBoost SDK is set up and an interstitial loaded at the end of onCreate.
 */
package com.game.box.advance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chartboost.sdk.ChartBoost;
import com.game.box.advance.database.DatabaseHelper;
import com.game.box.advance.datastruct.GameBoxItem;
import com.game.box.advance.util.NetworkUtil;
import com.game.box.advance.util.RatingUtil;
import com.game.box.advance.view.CategoryGamesView;
import com.game.box.advance.view.CategoryView;
import com.game.box.advance.viewscrollpageview.HomePageView;
import com.game.box.advance.viewscrollpageview.PageView;
import com.game.box.advance.viewscrollpageview.ScrollablePageView;

import social.puzzle.casual.action.gamebox.R;

/*
 * This class display home page view, the page view include page:Category, Recommend,
 * casual, puzzle, action, social
 * 
 */
public class ScrollPageViewActivity extends Activity implements CategoryView.OnCategoryClickListener,
        CategoryGamesView.OnGameClickListener, View.OnClickListener, HomePageView.OnPageChangeListener {

    /**
     * Intent extra key under which GamePlayActivity reads back the chosen GameBoxItem.
     */
    public static final String SELECTED_GAME_ITEM = "selected_game_item";

    /**
     * Indices the back key returns to; they share values with PAGE_CATEGORY and PAGE_RECOMMEND, so
     * the recommend list acts as the home page.
     */
    private static final int CATEGORY_PAGE_INDEX = 0;
    private static final int HOME_PAGE_INDEX = 1;
    
    /**
     * Page order used by mPageProvider; every showPage call relies on these values matching it.
     */
    private static final int PAGE_CATEGORY = 0;
    private static final int PAGE_RECOMMEND = 1;
    private static final int PAGE_CASUAL = 2;
    private static final int PAGE_PUZZLE = 3;
    private static final int PAGE_ACTION = 4;
    private static final int PAGE_SOCIAL = 5;

    private CategoryView mCategoryView;
    private HomePageView mHomePageView;

    private CategoryGamesView mRecommend;
    private CategoryGamesView mCasual;
    private CategoryGamesView mPuzzle;
    private CategoryGamesView mAction;
    private CategoryGamesView mSocial;
    private Button btnRating;

    // for exit act
    private boolean isShouldExit = false;
    /**
     * A delayed MSG_EXIT clears isShouldExit, so a second back press counts only if it comes
     * within EXIT_TIME_GAP milliseconds of the first.
     */
    private static final int MSG_EXIT = 20;
    private static final int EXIT_TIME_GAP = 3000;// 3s

    /**
     * True while the shown page was reached by tapping a category, so back returns to the category
     * page instead of the home page.
     */
    private boolean isPageFromCategory = false;

    /**
     * Builds each page on request by wrapping the matching prebuilt view in a new PageView that it
     * fills; an index outside 0 to 5 gets an empty PageView.
     */
    private ScrollablePageView.PageProvider mPageProvider = new ScrollablePageView.PageProvider() {

        @Override
        public boolean requestPage(PageView pageView) {

            // Declines every request that comes with an existing PageView.
            return false;
        }

        @Override
        public PageView requestPage(int index) {

            PageView pageView = new PageView(ScrollPageViewActivity.this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            switch (index) {
            case PAGE_CATEGORY:
                pageView.addView(mCategoryView, layoutParams);
                break;

            case PAGE_RECOMMEND:
                pageView.addView(mRecommend, layoutParams);
                break;

            case PAGE_CASUAL:
                pageView.addView(mCasual, layoutParams);
                break;

            case PAGE_PUZZLE:
                pageView.addView(mPuzzle, layoutParams);
                break;

            case PAGE_ACTION:
                pageView.addView(mAction, layoutParams);
                break;

            case PAGE_SOCIAL:
                pageView.addView(mSocial, layoutParams);
                break;

            default:
                break;
            }

            return pageView;
        }
    };

    // back button handle
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

            case MSG_EXIT:
                isShouldExit = false;
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The views are built first because setContentView needs mHomePageView, and listeners are
        // wired after it because findViewById searches the installed content.
        initContentView();
        setContentView(mHomePageView);

        initContentData();
        
        //Charboost
        ChartBoost chartBoost = ChartBoost.getSharedChartBoost();
        chartBoost.setContext(this);
        chartBoost.setAppId("YOUR_CHARTBOOST_APP_ID");
        chartBoost.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
        chartBoost.install();
        chartBoost.loadInterstitial();

    }

    private void initContentView() {

        mCategoryView = new CategoryView(this);

        mRecommend = new CategoryGamesView(this, DatabaseHelper.getInstance(this)
                .querySpecifiedCategory(DatabaseHelper.GameCategory.RECOMMEND));
        mCasual = new CategoryGamesView(this, DatabaseHelper.getInstance(this)
                .querySpecifiedCategory(DatabaseHelper.GameCategory.CASUAL));
        mPuzzle = new CategoryGamesView(this, DatabaseHelper.getInstance(this)
                .querySpecifiedCategory(DatabaseHelper.GameCategory.PUZZLE));
        mAction = new CategoryGamesView(this, DatabaseHelper.getInstance(this)
                .querySpecifiedCategory(DatabaseHelper.GameCategory.ACTION));
        mSocial = new CategoryGamesView(this, DatabaseHelper.getInstance(this)
                .querySpecifiedCategory(DatabaseHelper.GameCategory.SOCIAL));

        mHomePageView = new HomePageView(this, mPageProvider);
    }

    private void initContentData() {

        mCategoryView.setOnCategoryClickListener(this);

        mRecommend.setOnGameClickListener(this);
        mCasual.setOnGameClickListener(this);
        mPuzzle.setOnGameClickListener(this);
        mAction.setOnGameClickListener(this);
        mSocial.setOnGameClickListener(this);

        btnRating = (Button) findViewById(R.id.rating);

        btnRating.setOnClickListener(this);
        
        mHomePageView.setOnPageChangeListener(this);
    }

    @Override
    public void onCategoryClick(int position) {

        //whe jump to specified page, the onPageChange() will be called
        //just set isPageFromCategory to true, so we know this onPageChange()
        //called by Category and not home and want back to category page
        switch (position) {
        case CategoryView.CATEGORY_CASUAL:
            mHomePageView.showPage(PAGE_CASUAL);
            break;

        case CategoryView.CATEGORY_PUZZLE:
            mHomePageView.showPage(PAGE_PUZZLE);
            break;

        case CategoryView.CATEGORY_ACTION:
            mHomePageView.showPage(PAGE_ACTION);
            break;

        case CategoryView.CATEGORY_SOCIAL:
            mHomePageView.showPage(PAGE_SOCIAL);
            break;

        default:
            break;
        }
        
        // Setting the flag after showPage means an onPageChange call made during the jump, which
        // clears the flag, cannot undo it; a position that matches no category still sets it.
        isPageFromCategory = true;
        
        //disable onPageChangeListenr for this time
        mHomePageView.disableOnPageChangeListener();
    }

    @Override
    public void onGameClick(GameBoxItem gameBoxItem) {

        if(NetworkUtil.isNetworkAvailable(this)){
            Intent intent = new Intent(this, GamePlayActivity.class);
            intent.putExtra(SELECTED_GAME_ITEM, gameBoxItem);
            startActivity(intent);
        }else{
            Toast.makeText(this, R.string.net_work_needed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.rating:
            RatingUtil.doRating(this);
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always reported as handled, so the default back behaviour never finishes
        // the activity; all other keys go to the superclass.
        boolean isBackKeyHandle = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: tapping puzzle shows page 3 with the flag set; back shows page 0 and clears
            // the flag, and the next back, now on page 0, takes the branch below to the home page.
            if (isPageFromCategory) { 
                //back current page back to category page
                mHomePageView.showPage(CATEGORY_PAGE_INDEX);
                //true means back to home page, but need stay in category page
                isPageFromCategory = false;
            }else if(HOME_PAGE_INDEX != mHomePageView.getPageIndex()) {
                // Going to the home page also cancels any pending exit, so exiting there takes two
                // fresh presses.
                mHomePageView.showPage(HOME_PAGE_INDEX);
                isShouldExit = false;
                mHandler.removeMessages(MSG_EXIT);
            } else {

                // Example: on page 1 the first press sets isShouldExit and posts MSG_EXIT 3000 ms
                // later; a second press before then finishes, while a press after it only starts
                // the cycle again.
                if (isShouldExit) {

                    mHandler.removeMessages(MSG_EXIT);
                    finish();
                    // killProcess ends the whole app process right after finish, not just this
                    // activity.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    isShouldExit = true;
                    Toast.makeText(this, getText(R.string.press_again_to_exit), Toast.LENGTH_SHORT)
                            .show();
                    mHandler.sendEmptyMessageDelayed(MSG_EXIT, EXIT_TIME_GAP);
                }
            }

        } else {
            isBackKeyHandle = super.onKeyDown(keyCode, event);
        }

        return isBackKeyHandle;
    }

    //called when page changed
    @Override
    public void onPageChange(int page) {
       
        // Any page change that HomePageView reports clears the category flag, so after swiping
        // away, back goes to the home page instead of the category page.
        this.isPageFromCategory = false;
    }
}
