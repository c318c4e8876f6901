/*
 * Hosts the home tab layout: a paged container set up with six pages from the given provider and
 * opened on index 1, plus next and previous buttons and title indicators. The container reports
 * each shown page to mPageEventObserver, which highlights the matching title, updates the buttons
 * and forwards the index to the listener. disableOnPageChangeListener suppresses the next of those
 * forwards.
 */
package com.game.box.advance.viewscrollpageview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import social.puzzle.casual.action.gamebox.R;

/**
 * Homepage with scrollable panels.
 */
public class HomePageView extends FrameLayout {
    private static final boolean SHOW_INDICATOR = false;

    private static final int CATEGORY_PAGE_INDEX = 0;
    private static final int RECOMMEND_PAGE_INDEX = 1;
    private static final int CASUAL_PAGE_INDEX = 2;

    private ScrollablePageView mScrollablePageView;
    private ScrollablePageView.PageProvider mPageProvider;
    private View mBtnNext;
    private View mBtnPrev;
    private int mCategorySelectedColor;
    private int mCategoryColor;
    private OnPageChangeListener mChangeListener;
    private Context mActivity;
    private ScrollablePageView.PageEventObserver mPageEventObserver = new ScrollablePageView.PageEventObserver() {

        @SuppressWarnings("unchecked")
        @Override
        public void onPageShown(PageView pageV, List<? extends View> indicators,
                int pageIndex) {
            // The cast assumes the container passes TextView indicators, one per page, in page
            // order; count serves below as the page count.
            List<TextView> titles = (List<TextView>) indicators;
            int count = titles.size();
            for (int i = 0; i < count; i++) {
                TextView title = titles.get(i);
                if (i == pageIndex) {
                    title.setTextColor(mCategorySelectedColor);
                } else {
                    title.setTextColor(mCategoryColor);
                }
            }

            // At the first or last page the matching button is hidden and the other shown, so a
            // jump from one end to the other leaves neither hidden by mistake.
            if (pageIndex == 0) {
                mBtnPrev.setVisibility(View.GONE);
                mBtnNext.setVisibility(View.VISIBLE);
            } else if (pageIndex == count - 1) {
                mBtnNext.setVisibility(View.GONE);
                mBtnPrev.setVisibility(View.VISIBLE);
            } else {
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnPrev.setVisibility(View.VISIBLE);
            }
            
            // When forwarding is disabled, this call is swallowed and the flag is reset, so only
            // the next page change after disableOnPageChangeListener goes unreported.
            if (mChangeListener != null) {
                if(isPageChangeListenerEnable) {
                    mChangeListener.onPageChange(pageIndex);
                } else {
                    isPageChangeListenerEnable = true;
                }
            }

        }
    };
    /**
     * Cleared by disableOnPageChangeListener and set again by the next onPageShown call made while
     * a listener is set.
     */
    private boolean isPageChangeListenerEnable = true;

    public HomePageView(Context context, ScrollablePageView.PageProvider pageProvider) {
        super(context);
        mActivity = context;
        mPageProvider = pageProvider;
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.home_tab, this);
        View prev = findViewById(R.id.btn_prev);
        mBtnPrev = prev;
        View next = findViewById(R.id.btn_next);
        mBtnNext = next;
        mCategorySelectedColor = getContext().getResources().getColor(
                R.color.title_color);
        mCategoryColor = getContext().getResources().getColor(
                R.color.title_color_normal);

        // The layout's page_container must be a ScrollableHomePageView for this cast.
        mScrollablePageView = (ScrollableHomePageView) findViewById(R.id.page_container);
        mScrollablePageView.setPageEventObserver(mPageEventObserver);
        mScrollablePageView.setPageProvider(mPageProvider);
        // The page count is fixed at six regardless of the provider, and every page is prepared
        // before the first showPage.
        int totalPageCount = 6;
        mScrollablePageView.setTotalPages(totalPageCount);

        mScrollablePageView.prepareAllPages();
        mScrollablePageView.showPage(RECOMMEND_PAGE_INDEX);

        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons step one page at a time, while showPage below animates to any index.
                mScrollablePageView.showNext();
            }
        });

        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollablePageView.showPrev();
            }
        });

    }

    public void showPage(int index) {
        mScrollablePageView.animToPage(index);
    }

    public boolean isScrolling() {
        return mScrollablePageView.isScrolling();
    }

    public int getPageCount() {
        return mScrollablePageView.getTotalPages();
    }

    public int getPageIndex() {
        return mScrollablePageView.getCurrentIndex();
    }

    /**
     * Replaces any earlier listener; null stops the forwarding.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mChangeListener = listener;
    }
    
    public void disableOnPageChangeListener(){
        isPageChangeListenerEnable = false;
    }

    public interface OnPageChangeListener {
        void onPageChange(int pageIndex);
    }


}
