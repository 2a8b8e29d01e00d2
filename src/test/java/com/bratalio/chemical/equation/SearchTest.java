/*
 * Tests MainActivity's search screens and EquationDetailsActivity: the paged equation list,
 * VulgoFragment's colour search and VulgoFragment2's common-name search. enter types a keyword and
 * sends Enter, and adapter reads a list's BaseQuickAdapter. pullUp fires the bottom pull by
 * reflection, and joinThreadsStartedSince waits out the background threads the searches start; it
 * only works if the thread snapshot is taken before the action. Most tests first call loggedIn(1)
 * so the VIP gate lets searches and details through.
 */
package com.bratalio.chemical.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalio.chemical.equation.activity.EquationDetailsActivity;
import com.bratalio.chemical.equation.activity.MainActivity;
import com.bratalio.chemical.equation.entity.EquationModel;
import com.bratalio.chemical.equation.fragment.EquationFragment;
import com.bratalio.chemical.equation.fragment.VulgoFragment;
import com.bratalio.chemical.equation.fragment.VulgoFragment2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchTest extends AppTestBase {

    private static void enter(Fragment fragment, String keyword) {
        EditText input = fragment.getView().findViewById(ViewIds.etContent);
        input.setText(keyword);
        // Only the key-up of Enter is sent; the 10 ms idle then runs whatever the search posts to
        // the main looper.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idleFor(10);
    }

    private static BaseQuickAdapter<?, ?> adapter(Fragment fragment, int recyclerId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) fragment.getView().findViewById(recyclerId)).getAdapter();
    }

    private static void pullUp(EquationFragment fragment) throws Exception {
        QMUIPullLayout pullLayout = fragment.getView().findViewById(ViewIds.pullLayout);
        Field bottom = QMUIPullLayout.class.getDeclaredField("mBottomPullAction");
        bottom.setAccessible(true);
        Method trigger = QMUIPullLayout.class.getDeclaredMethod("onActionTriggered", QMUIPullLayout.PullAction.class);
        trigger.setAccessible(true);
        // Calls the private trigger with the private bottom action, as a completed pull-up would;
        // this depends on those QMUIPullLayout member names.
        trigger.invoke(pullLayout, bottom.get(pullLayout));
    }

    /** Waits for the threads started since the snapshot: the colour and common-name searches. */
    private static void joinThreadsStartedSince(Set<Thread> running) throws InterruptedException {
        // The key set holds the threads alive at this moment. Each thread not in the snapshot is
        // joined for at most 5000 ms, and a join that times out just returns.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(thread)) {
                thread.join(5000);
            }
        }
    }

    @Test
    public void equationSearchPagesAndOpensDetailsBehindTheGate() throws Exception {
        loggedIn(1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EquationFragment equations = fragment(main, EquationFragment.class);
        BaseQuickAdapter<?, ?> adapter = adapter(equations, ViewIds.recyclerEquation);
        // The first page holds 20 rows, and one pull-up adds 10 more.
        assertEquals(20, adapter.getItemCount());
        pullUp(equations);
        assertEquals(30, adapter.getItemCount());

        enter(equations, "Fe");
        assertEquals(4, adapter.getItemCount());
        for (Object row : adapter.getData()) {
            assertTrue(((EquationModel) row).getFormula().contains("Fe"));
        }
        // An empty keyword goes back to the first page of 20, not to the 30 rows loaded before.
        enter(equations, "");
        assertEquals(20, adapter.getItemCount());

        EquationModel tapped = (EquationModel) adapter.getItem(1);
        // Opening row 1 starts the details screen with that row's model as the parcelable extra
        // "Model".
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        idleFor(10);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(EquationDetailsActivity.class.getName(), details.getComponent().getClassName());
        EquationModel shown = details.getParcelableExtra("Model");
        assertEquals(tapped.getFormula(), shown.getFormula());
    }

    @Test
    public void aFailedDatabaseCopyGivesNoRowsAndIsTriedAgain() throws Exception {
        loggedIn(1);
        // A plain file where the databases folder belongs makes the first copy fail.
        File databases = RuntimeEnvironment.getApplication().getDatabasePath("popular.db").getParentFile();
        // delete only succeeds on an empty folder; after that, the new file sits where the folder
        // was.
        assertTrue(databases.delete() && databases.createNewFile());
        // The snapshot is taken before the activity starts its copy thread, so that thread gets
        // joined.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        joinThreadsStartedSince(running);
        EquationFragment equations = fragment(main, EquationFragment.class);
        BaseQuickAdapter<?, ?> adapter = adapter(equations, ViewIds.recyclerEquation);
        // The failed copy leaves the list empty rather than crashing.
        assertEquals(0, adapter.getItemCount());

        assertTrue(databases.delete() && databases.mkdir());
        // With the folder back, an empty-keyword search retries the copy and fills the first 20
        // rows.
        enter(equations, "");
        assertEquals(20, adapter.getItemCount());
    }

    @Test
    public void detailsShowTheFieldsWithNoneForEmptyOnesAndCloseWithoutAModel() {
        EquationModel model = new EquationModel();
        model.setFormula("C + O2 = CO2");
        model.setCondittion("点燃");
        model.setPhenomenon("发出白光");
        model.setNotes("");
        EquationDetailsActivity details = Robolectric.buildActivity(EquationDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EquationDetailsActivity.class).putExtra("Model", model)).setup().get();
        assertEquals("C + O2 = CO2", ((TextView) details.findViewById(ViewIds.tv_formula)).getText().toString());
        assertEquals("点燃", ((TextView) details.findViewById(ViewIds.tv_condittion)).getText().toString());
        // A step field never set and a notes field set to empty both show the placeholder 无.
        assertEquals("无", ((TextView) details.findViewById(ViewIds.tv_steps)).getText().toString());
        assertEquals("发出白光", ((TextView) details.findViewById(ViewIds.tv_phenomenon)).getText().toString());
        assertEquals("无", ((TextView) details.findViewById(ViewIds.tv_notes)).getText().toString());

        // Without the "Model" extra, the activity finishes during setup.
        ActivityController<EquationDetailsActivity> empty = Robolectric.buildActivity(EquationDetailsActivity.class).setup();
        assertTrue(empty.get().isFinishing());
    }

    @Test
    public void colourSearchListsAllThenSearchesBehindTheGate() throws Exception {
        loggedIn(1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        VulgoFragment colours = fragment(main, VulgoFragment.class);
        BaseQuickAdapter<?, ?> adapter = adapter(colours, ViewIds.recyclerVulgo);
        // The colour list loads on a background thread, so the test waits for its 15 entries.
        waitUntil(() -> adapter.getItemCount() == 15);

        enter(colours, "沉淀");
        waitUntil(() -> adapter.getItemCount() == 4);
        for (Object row : adapter.getData()) {
            assertTrue(row.toString().contains("沉淀"));
        }

        enter(colours, "");
        // An empty keyword only shows the dialog and leaves the 4 rows from the last search.
        assertTrue(dialogShows("请输入关键词"));
        assertEquals(4, adapter.getItemCount());

        enter(colours, "不存在的物质");
        // A keyword with no match empties the list and shows the other dialog.
        waitUntil(() -> adapter.getItemCount() == 0);
        assertTrue(dialogShows("未搜索到相关内容"));
    }

    @Test
    public void leavingTheScreenDuringASearchCrashesNoThread() throws Exception {
        loggedIn(1);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler collects uncaught exceptions from the search threads; the previous
        // handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // The same leave-mid-search case runs for both fragments, each on a new MainActivity.
            for (Class<? extends Fragment> type : Arrays.asList(VulgoFragment.class, VulgoFragment2.class)) {
                ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
                Fragment search = fragment(main.get(), type);
                BaseQuickAdapter<?, ?> adapter = adapter(search, ViewIds.recyclerVulgo);
                waitUntil(() -> adapter.getItemCount() == 15);
                // A write transaction elsewhere holds the search at the database until the screen is gone.
                SQLiteDatabase writer = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                        .getDatabasePath("popular.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                writer.beginTransaction();
                // The snapshot is taken before enter, so the search thread is among those joined.
                Set<Thread> running = Thread.getAllStackTraces().keySet();
                enter(search, "沉淀");
                // The activity is destroyed while the search is still blocked at the database.
                main.pause().stop().destroy();
                // Ending the transaction lets the search finish after the screen is gone; the join
                // then gives any crash time to reach the handler before the next round.
                writer.endTransaction();
                writer.close();
                joinThreadsStartedSince(running);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void commonNameSearchListsAllThenSearchesBehindTheGate() throws Exception {
        loggedIn(1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        VulgoFragment2 names = fragment(main, VulgoFragment2.class);
        BaseQuickAdapter<?, ?> adapter = adapter(names, ViewIds.recyclerVulgo);
        waitUntil(() -> adapter.getItemCount() == 15);

        enter(names, "CaCO3");
        waitUntil(() -> adapter.getItemCount() == 1);
        // Rows here are plain strings, so the whole line is compared.
        assertEquals("石灰石、大理石：CaCO3", adapter.getItem(0));

        enter(names, "");
        assertTrue(dialogShows("请输入关键词"));

        enter(names, "XYZ");
        waitUntil(() -> adapter.getItemCount() == 0);
        assertTrue(dialogShows("未搜索到相关内容"));
    }
}
