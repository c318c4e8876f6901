/*
 * Drives the game flow through the UI. A tap on a Recommend tile starts GamePlayActivity with the
 * chosen GameBoxItem, but only when online. The game screen loads the item's link in a WebView,
 * follows the activity lifecycle, closes on load errors, and offers a Menu-key dialog with refresh
 * and share tiles. Tests go offline by clearing Robolectric's active network, which NetworkUtil
 * then reads as no connection.
 */
package com.game.box.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.game.box.advance.datastruct.GameBoxItem;
import com.game.box.advance.view.menu.MenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import social.puzzle.casual.action.gamebox.R;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static final String FARM_VILLE = "http://games.example.com/farm_ville_express/index.html";

    /**
     * Controller kept by play(), so tests can move the game screen through pause, resume, stop and
     * destroy.
     */
    private ActivityController<GamePlayActivity> game;

    private static void goOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, isNetworkAvailable returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Taps Farm Ville Express, the third game of the Recommend page. */
    private static void tapFarmVille(ScrollPageViewActivity home) {
        GridView games = AppHarness.shownGames(home);
        // Passes child 2 as the view along with position 2 and id 2, as a real tap on the third
        // cell would.
        games.performItemClick(games.getChildAt(2), 2, 2);
    }

    /** Taps Farm Ville Express on the home screen and opens the game screen it asks for. */
    private void play() throws Exception {
        ScrollPageViewActivity home = AppHarness.startHome();
        tapFarmVille(home);
        // The game screen is built from the intent the home screen asked to start, so the
        // serialized item extra reaches it.
        game = Robolectric.buildActivity(GamePlayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private WebView view() {
        return (WebView) game.get().findViewById(R.id.webView);
    }

    private ShadowWebView webView() {
        return shadowOf(view());
    }

    /** The dialog's row of tiles and dividers. */
    private static ViewGroup menuBar(MenuDialog menu) {
        // The first child of the dialog's content frame is taken as the bar of tiles.
        return (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens the game menu with the Menu key, as the user does. */
    private MenuDialog openMenu() {
        View decor = game.get().getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // Reads the menu back as the latest dialog, so it relies on the Menu key having just shown
        // it.
        return (MenuDialog) ShadowDialog.getLatestDialog();
    }

    private void tapMenuTile(int index) {
        // Each tap opens the menu first, so the tile belongs to a freshly shown dialog.
        menuBar(openMenu()).getChildAt(index).performClick();
    }

    @Test
    public void tappingAGameOpensItOnlyWithAConnection() throws Exception {
        ScrollPageViewActivity home = AppHarness.startHome();
        tapFarmVille(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
        GameBoxItem item = (GameBoxItem) started.getSerializableExtra(ScrollPageViewActivity.SELECTED_GAME_ITEM);
        assertEquals("Farm Ville Express", item.getName());

        goOffline(home);
        tapFarmVille(home);
        // When offline, the tap starts nothing and only shows the network-needed toast.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.net_work_needed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGameScreenLoadsTheGamePausesResumesAndLetsGoOfItsWebView() throws Exception {
        play();
        assertEquals(FARM_VILLE, webView().getLastLoadedUrl());
        assertTrue(view().getSettings().getJavaScriptEnabled());
        assertTrue(view().getSettings().getUserAgentString().contains("Android 1.6"));
        assertFalse(view().getSettings().getSavePassword());
        assertEquals(game.get().getString(R.string.play_toast_message), ShadowToast.getTextOfLatestToast());
        // pause and resume must be passed on to the WebView; the second pause comes before stop
        // because the controller moves through the lifecycle in order.
        game.pause();
        assertTrue(webView().wasOnPauseCalled());
        game.resume();
        assertTrue(webView().wasOnResumeCalled());
        game.pause();
        game.stop().destroy();
        // Destroying the screen must clear the WebView's cache and destroy the WebView.
        assertTrue(webView().wasClearCacheCalled());
        assertTrue(webView().wasDestroyCalled());
    }

    @Test
    public void aPageThatFailsToLoadClosesTheScreen() throws Exception {
        play();
        // Calls the screen's own client directly with -2, WebViewClient.ERROR_HOST_LOOKUP, as if
        // the host could not be found.
        webView().getWebViewClient().onReceivedError(view(), -2, "host lookup", FARM_VILLE);
        assertTrue(game.get().isFinishing());
        assertEquals(game.get().getString(R.string.net_work_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuKeyShowsRefreshAndShareTiles() throws Exception {
        play();
        tapMenuTile(0);
        // Tile 0 is refresh: it reloads once and closes the menu.
        assertEquals(1, webView().getReloadInvocations());
        MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
        assertFalse(menu.isShowing());
        ViewGroup bar = menuBar(menu);
        // Two tiles with a divider between them, so the share tile sits at index 2.
        assertEquals(3, bar.getChildCount());
        // The share tile's second child is its label.
        TextView share = (TextView) ((ViewGroup) bar.getChildAt(2)).getChildAt(1);
        assertEquals(game.get().getString(R.string.menu_share), share.getText().toString());
        assertEquals(game.get().getResources().getColor(R.color.menu_txt), share.getCurrentTextColor());

        menu = openMenu();
        assertTrue(menu.isShowing());
        // Pressing Menu while the dialog is open closes it.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(menu.isShowing());

        tapMenuTile(2);
        // Share goes through a chooser; the text/plain message sits in its EXTRA_INTENT, and its
        // text names the app's package id.
        Intent chooser = shadowOf(game.get()).getNextStartedActivity();
        Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", message.getType());
        assertEquals(game.get().getString(R.string.share_title), message.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT).contains("id=social.puzzle.casual.action.gamebox"));
    }

    @Test
    public void threeMenuItemsStandInTwoRowsThatShareTheWidth() throws Exception {
        play();
        // Three items are built by hand rather than taken from the activity's options menu, to
        // check how the dialog splits this count over two rows.
        RoboMenu items = new RoboMenu(game.get());
        for (int i = 0; i < 3; i++) {
            items.add(0, i, i, "item " + i);
        }
        MenuDialog menu = new MenuDialog(game.get());
        menu.setMenu(0, items);
        menu.show();
        // Idling the main looper lets the shown dialog measure and lay out, so tops and widths
        // hold real values.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = menuBar(menu);
        assertEquals(2, rows.getChildCount());
        ViewGroup second = (ViewGroup) rows.getChildAt(1);
        // The second row starts at or below the first row's bottom, so the rows stack rather than
        // overlap.
        assertTrue(second.getTop() >= rows.getChildAt(0).getBottom());
        assertEquals(2, second.getChildCount());
        // A nonzero width for the second child shows that the row's width is shared rather than
        // taken by one child.
        assertTrue(second.getChildAt(1).getWidth() > 0);
    }

    @Test
    public void refreshWithoutAConnectionClosesTheGame() throws Exception {
        play();
        goOffline(game.get());
        tapMenuTile(0);
        // When offline, refresh does not reload; the game screen closes and shows the
        // network-needed toast.
        assertEquals(0, webView().getReloadInvocations());
        assertTrue(game.get().isFinishing());
        assertEquals(game.get().getString(R.string.net_work_needed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheAppsStorePage() throws Exception {
        ScrollPageViewActivity home = AppHarness.startHome();
        home.findViewById(R.id.rating).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=social.puzzle.casual.action.gamebox", rate.getDataString());
    }
}
