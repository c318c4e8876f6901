/*
 * Drives the home screen's ScrollablePageView: six pages behind a tab strip, starting on Recommend
 * at index 1. Pages are moved by the arrow buttons, tab taps, the Category list, drags and flings,
 * and walked back with the Back key. Scroll position is read from the page container, child 0 of
 * the page view, whose scrollX is the page index times the page width. On Recommend, Back asks for
 * a second press within three seconds before the screen finishes and the process is killed.
 */
package com.game.box.advance;

import static com.game.box.advance.AppHarness.back;
import static com.game.box.advance.AppHarness.drag;
import static com.game.box.advance.AppHarness.pages;
import static com.game.box.advance.AppHarness.release;
import static com.game.box.advance.AppHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.box.advance.datastruct.GameBoxItem;
import com.game.box.advance.viewscrollpageview.PageView;
import com.game.box.advance.viewscrollpageview.ScrollablePageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import social.puzzle.casual.action.gamebox.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Tab titles in page order; the index into this array is the page index that shown() returns.
     */
    private static final String[] TABS = {"Category", "Recommend", "Casual", "Puzzle", "Action", "Social"};

    private ScrollPageViewActivity home;

    private ViewGroup tabs() {
        return AppHarness.tabs(home);
    }

    private View container() {
        // Child 0 holds the pages side by side, and its scrollX shows how far they have moved.
        return pages(home).getChildAt(0);
    }

    private int shown() {
        return pages(home).getCurrentIndex();
    }

    @Test
    public void startsOnRecommendWithItsGamesAndNoAd() throws Exception {
        home = AppHarness.startHome();
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i], ((TextView) tabs().getChildAt(i)).getText().toString());
        }
        assertEquals(6, tabs().getChildCount());
        // Index 1 is Recommend, the start page.
        assertEquals(1, shown());
        GridView games = AppHarness.shownGames(home);
        assertEquals(10, games.getAdapter().getCount());
        View cell = games.getChildAt(0);
        assertEquals("Mahjong", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        // Each thumbnail gets its picture as a background, so a null background would mean no
        // picture was set.
        assertNotNull(((ImageView) cell.findViewById(R.id.thumbnail)).getBackground());
        assertEquals("Word Break", ((GameBoxItem) games.getAdapter().getItem(9)).getName());
        // The ad stand-in shows nothing: no dialog, no other screen, the home screen goes on.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void arrowsAndTabsMoveBetweenPages() throws Exception {
        home = AppHarness.startHome();
        View prev = home.findViewById(R.id.btn_prev);
        View next = home.findViewById(R.id.btn_next);
        next.performClick();
        settle(home);
        assertEquals(2, shown());
        // 640 is two page widths, so each page here is 320 pixels wide; moving by one page changes
        // scrollX by that width.
        assertEquals(640, container().getScrollX());
        prev.performClick();
        settle(home);
        prev.performClick();
        settle(home);
        assertEquals(0, shown());
        // No page comes before the first, so prev is hidden there; likewise next is hidden on the
        // last page.
        assertEquals(View.GONE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        tabs().getChildAt(5).performClick();
        settle(home);
        assertEquals(5, shown());
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        // Only the shown page's tab uses title_color; the others use title_color_normal.
        int selected = home.getResources().getColor(R.color.title_color);
        int normal = home.getResources().getColor(R.color.title_color_normal);
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 5 ? selected : normal, ((TextView) tabs().getChildAt(i)).getCurrentTextColor());
        }
        View title = tabs().getChildAt(5);
        // The selected title's centre must sit at the strip's centre, within one pixel.
        assertEquals(tabs().getWidth() / 2f, title.getLeft() + title.getWidth() / 2f, 1f);
    }

    @Test
    public void categoryPageOpensACategoryAndBackReturnsToIt() throws Exception {
        home = AppHarness.startHome();
        View prev = home.findViewById(R.id.btn_prev);
        View next = home.findViewById(R.id.btn_next);
        tabs().getChildAt(0).performClick();
        settle(home);
        ListView categories = (ListView) home.findViewById(R.id.categoryList);
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals("Social", categories.getAdapter().getItem(3));
        // Picking Social, item 3, jumps straight to the Social page, index 5.
        categories.performItemClick(categories.getChildAt(3), 3, 3);
        settle(home);
        assertEquals(5, shown());
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals("Dream Pet Link", ((GameBoxItem) AppHarness.shownGames(home).getAdapter().getItem(0)).getName());
        // Back from a page reached through Category returns to Category; a further Back returns to
        // Recommend.
        back(home);
        settle(home);
        assertEquals(0, shown());
        assertEquals(View.VISIBLE, next.getVisibility());
        back(home);
        settle(home);
        assertEquals(1, shown());
    }

    @Test
    public void preparingThePagesAgainKeepsOnePageOfEach() throws Exception {
        home = AppHarness.startHome();
        // A second prepareAllPages must reuse the pages: still six children, and page 2 is the
        // same object the container holds.
        pages(home).prepareAllPages();
        ViewGroup container = (ViewGroup) container();
        assertEquals(6, container.getChildCount());
        assertSame(pages(home).getPage(2), container.getChildAt(2));
        home.findViewById(R.id.btn_next).performClick();
        settle(home);
        // After the second preparation, page 2 still shows its games, starting with Bubble Mover.
        assertEquals("Bubble Mover", ((GameBoxItem) AppHarness.shownGames(home).getAdapter().getItem(0)).getName());
    }

    @Test
    public void pagesLaidOutAwayFromTheCornerShowThePageAndTabsInside() throws Exception {
        home = AppHarness.startHome();
        List<Integer> reported = new ArrayList<Integer>();
        // A fresh copy of the layout, with a provider that hands out empty pages, tests layout on
        // its own.
        View screen = View.inflate(home, R.layout.home_tab, null);
        ScrollablePageView pages = (ScrollablePageView) screen.findViewById(R.id.page_container);
        pages.setPageProvider(new ScrollablePageView.PageProvider() {
            public boolean requestPage(PageView pageView) {
                return false;
            }

            public PageView requestPage(int pageNum) {
                return new PageView(home);
            }
        });
        pages.setPageEventObserver((page, indicators, pageNum) -> reported.add(pageNum));
        pages.setTotalPages(3);
        pages.prepareAllPages();
        pages.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        // The view is placed at (40,100) to (640,900), so using its own left or top as an offset
        // would shift its children.
        pages.layout(40, 100, 640, 900);
        // Layout reports the shown page to the observer exactly once, for page 0.
        assertEquals(Arrays.asList(0), reported);
        ViewGroup strip = (ViewGroup) pages.getChildAt(1);
        // The strip sits at the page view's own top (0), not its top in the parent (100), and it
        // is as wide as the view (600), not as far as its right edge (640).
        assertEquals(0, strip.getTop());
        assertEquals(600, strip.getWidth());

        strip.layout(0, 50, 600, 50 + strip.getMeasuredHeight());
        View tab = strip.getChildAt(0);
        // With the strip laid out at top 50, the tab still centres by the strip's height alone:
        // top = (strip height - tab height) / 2.
        assertEquals((strip.getHeight() - tab.getHeight()) / 2, tab.getTop());
    }

    @Test
    public void draggingThePagesSettlesOnTheNearestAndAFlingGoesOn() throws Exception {
        home = AppHarness.startHome();
        // dx -60 moves the finger left, which scrolls the container forward, so scrollX passes
        // Recommend's 320 while the finger is still down.
        drag(home, pages(home), -60, 10);
        assertTrue(container().getScrollX() > 320);
        // Held still before lifting, so nothing is flung: 60 is under half of a 320-pixel page, so
        // it settles back on Recommend.
        release(home, true);
        assertEquals(1, shown());
        drag(home, pages(home), -200, 10);
        // 200 is more than half a page, so it settles on page 2.
        release(home, true);
        assertEquals(2, shown());
        drag(home, pages(home), 60, 10);
        // Without a hold, the last moves run at 6 pixels per 10 ms, 600 pixels per second, which
        // flings one page in the drag's direction even though 60 pixels is under half a page.
        release(home, false);
        assertEquals(1, shown());
        drag(home, pages(home), -60, 10);
        release(home, false);
        assertEquals(2, shown());
    }

    @Test
    public void draggingTheTabStripMovesThePages() throws Exception {
        home = AppHarness.startHome();
        // A drag that starts on the tab strip scrolls the same container as a drag on the pages.
        drag(home, tabs(), -200, 10);
        assertTrue(container().getScrollX() > 320);
        release(home, true);
        assertEquals(2, shown());
    }

    @Test
    public void backShowsRecommendThenExitsOnASecondBackWithinThreeSeconds() throws Exception {
        home = AppHarness.startHome();
        home.findViewById(R.id.btn_next).performClick();
        settle(home);
        // Back from any page other than Recommend returns to Recommend without a toast.
        back(home);
        settle(home);
        assertEquals(1, shown());
        assertEquals(0, ShadowToast.shownToastCount());

        back(home);
        // The first Back on Recommend only shows the press-again toast.
        assertEquals(home.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        // 3100 ms is past the three-second window, so the next Back counts as a first press again
        // and shows a second toast.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        back(home);
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // 2900 ms is inside the window, so this Back finishes the activity and kills the process.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        back(home);
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
