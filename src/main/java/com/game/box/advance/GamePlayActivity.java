/*
 * Plays one game from the list in a full-screen web view. onCreate inflates the layout, reads the
 * GameBoxItem that ScrollPageViewActivity passed under SELECTED_GAME_ITEM and loads its link. The
 * lifecycle callbacks pause, resume and finally tear down the same WebView, and a page load error
 * closes the screen with a network toast. The refresh and share menu entries are shown in a
 * MenuDialog instead of the system panel, and the chosen item is handled in onOptionsItemSelected.
 */
package com.game.box.advance;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.game.box.advance.datastruct.GameBoxItem;
import com.game.box.advance.util.NetworkUtil;
import com.game.box.advance.util.ShareUtil;
import com.game.box.advance.util.WebviewUtil;
import com.game.box.advance.view.menu.MenuDialog;

import social.puzzle.casual.action.gamebox.R;

/*
 * This class show the selected game in web view
 * 
 */
public class GamePlayActivity extends Activity {

    private WebView mWebView;
    private GameBoxItem mGameBoxItem;
    /**
     * Item ids passed as the second argument of menu.add and matched again in
     * onOptionsItemSelected; the third argument of menu.add sets the display order.
     */
    private static final int MENU_REFRESH = 0;
    private static final int MENU_SHARE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_play_activity);

        initContentView();
        initContentData();
    }

    private void initContentView() {

        mWebView = (WebView) findViewById(R.id.webView);
    }

    private void initContentData() {

        // The extra is the Serializable item put there by ScrollPageViewActivity.onGameClick; if
        // the activity is started without it, mGameBoxItem is null and the loadUrl call below
        // throws.
        mGameBoxItem = (GameBoxItem) getIntent().getSerializableExtra(
                ScrollPageViewActivity.SELECTED_GAME_ITEM);

        // The helper returns the configured WebView, which replaces the field, so every later call
        // uses the instance it hands back.
        mWebView = WebviewUtil.initWebviewSettings(this, mWebView);

        mWebView.loadUrl(mGameBoxItem.getLink());

        Toast.makeText(this, R.string.play_toast_message, Toast.LENGTH_LONG)
                .show();

        mWebView.setWebViewClient(mWebViewClient);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(0, MENU_REFRESH, 0, getText(R.string.menu_refresh)).setIcon(
                R.drawable.ic_menu_refresh);
        menu.add(0, MENU_SHARE, 1, getText(R.string.menu_share)).setIcon(
                R.drawable.ic_menu_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        MenuDialog menuDialog = new MenuDialog(this);
        menuDialog.setDividerDrawable(getResources().getDrawable(
                R.drawable.line_menu));
        menuDialog.setTitleColor(getResources().getColor(R.color.menu_txt));
        menuDialog.setMenu(featureId, menu);
        menuDialog.show();

        // Returning false keeps the system menu panel from opening, so the dialog is the only menu
        // the user sees.
        return false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The cache is cleared and the view paused before destroy, since a destroyed WebView must
        // not be used again.
        mWebView.clearCache(true);
        mWebView.onPause();
        mWebView.destroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // pauseTimers stops JavaScript timers for every WebView in the process, not only this one,
        // so onResume must undo it.
        mWebView.pauseTimers();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Undoes onPause, so the game's scripts run again when the screen comes back.
        mWebView.resumeTimers();
        mWebView.onResume();
    }

    // Leaves the game screen when the page fails to load
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

            // finish and back to scroll view act
            finish();
            Toast.makeText(GamePlayActivity.this, R.string.net_work_error,
                    Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case MENU_REFRESH:
            // Reloading needs a connection; without one the screen closes and the toast says that
            // a network is needed.
            if(NetworkUtil.isNetworkAvailable(this)){
                mWebView.reload();
            }else{
                finish();
                Toast.makeText(this, R.string.net_work_needed, Toast.LENGTH_SHORT).show();
            }
            break;

        case MENU_SHARE:
            // The share message is formatted with this app's package name as its argument.
            ShareUtil.share(this,
                    getResources().getString(R.string.share_title),
                    getResources().getString(R.string.share_messge, getPackageName()));
            break;

        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }
}
