/*
 * Checks when the bundled game database file is copied, across simulated restarts. The file is
 * copied on the first start, copied again while the first-run flag is still set, and left alone
 * after that. Rows deleted between starts show which case happened.
 */
package com.game.box.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.game.box.advance.config.Config;
import com.game.box.advance.database.DatabaseHelper;
import com.game.box.advance.database.DatabaseHelper.GameCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the app again in a new process, so the helper copies or keeps the database anew. */
    private DatabaseHelper restart(DatabaseHelper running) throws Exception {
        // Deleting the social rows marks the file, so the next count shows whether it was replaced
        // (9 rows again) or kept (0).
        running.getWritableDatabase().execSQL("DELETE FROM gamebox WHERE category = 'social'");
        running.getWritableDatabase().close();
        // Clearing the singletons makes getInstance build a new helper, as a fresh process would.
        AppHarness.newProcess();
        return DatabaseHelper.getInstance(app);
    }

    @Test
    public void copiedOnFirstStartAndReplacedOnlyWhileTheFirstRunFlagIsSet() throws Exception {
        AppHarness.newProcess();
        assertFalse(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).exists());
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        assertTrue(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).exists());
        // Expected row counts, in GameCategory declaration order.
        int[] counts = {10, 10, 11, 12, 9};
        ShadowCloseGuard.reset();
        for (GameCategory category : GameCategory.values()) {
            assertEquals(counts[category.ordinal()], helper.querySpecifiedCategory(category).size());
        }
        // No close-guard errors means every query released its cursor and database.
        assertEquals(0, ShadowCloseGuard.getErrors().size());
        assertEquals("http://games.example.com/tictactoe/index.html",
                helper.querySpecifiedCategory(GameCategory.SOCIAL).get(8).getLink());

        helper = restart(helper);
        // The second start still saw the first-run flag, so a new copy replaced the edited file
        // and the 9 social rows came back.
        assertEquals(9, helper.querySpecifiedCategory(GameCategory.SOCIAL).size());
        assertFalse(Config.getInstance(app).isAppFirstRun());

        helper = restart(helper);
        // With the flag now false, the third start kept the file, so the deletion stays.
        assertEquals(0, helper.querySpecifiedCategory(GameCategory.SOCIAL).size());
    }
}
