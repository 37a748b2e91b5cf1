/*
 * Base of the Robolectric tests. Before each test it clears the CategoryStore singleton, builds
 * MainActivity through its full start-up, and runs the main looper so the pages finish loading.
 * Subclasses reach a page's fragment with page(), its views with view() and row(), and act on them
 * with click(), which idles the looper after each action. installInstagram() registers a launcher
 * activity for the Instagram package so that an intent for it can resolve. assertCopiedAndOpened()
 * then checks the clipboard, the started intent and the Toast together.
 */
package com.valriria.liketask.forinsta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valriria.liketask.forinsta.a.CategoryStore;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as its launcher does, and finds its screens, rows and messages. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String INSTAGRAM = "com.instagram.android";

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void start() throws Exception {
        // Tests also call start() in the middle to imitate a restart. On the first run there is no
        // controller yet; on later runs the old activity is torn down before a new one is built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // A new process holds no CategoryStore yet; the app keeps one in a static field.
        Field instance = CategoryStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // setup() runs create, start, postCreate and resume, then makes the window visible, as a
        // real launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of virtual time, such as posted UI
        // updates. Every action helper relies on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected <T extends Fragment> T page(Class<T> type) {
        // Returns the first fragment of that class held by the activity's manager. All four pager
        // pages are attached, so each one can be found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Destroys the page's view and makes it again for the same instance, as a detach and attach do. */
    protected void remakeView(Class<? extends Fragment> type) {
        Fragment fragment = page(type);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
    }

    protected <T extends View> T view(Class<? extends Fragment> page, int id) {
        // getView() is null while the page has no view, and then this fails with a
        // NullPointerException rather than an assertion.
        return page(page).getView().findViewById(id);
    }

    /** The row at the position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // Without the scroll and idle, a row off screen has no view holder, and this line would
        // fail on null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static void click(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    /** Installs the Instagram app: a launcher activity in its package. */
    protected static void installInstagram() {
        ComponentName main = new ComponentName(INSTAGRAM, INSTAGRAM + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The tags are on the clipboard, Instagram was started and the Toast tells so. */
    protected void assertCopiedAndOpened(String tags) {
        // Item 0 of the primary clip holds the copied text. If nothing was copied, this fails with
        // a NullPointerException.
        assertEquals(tags, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(INSTAGRAM, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("Hashtag has been copied !!!", ShadowToast.getTextOfLatestToast());
    }

    protected static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
