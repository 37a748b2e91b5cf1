/*
 * Drives the My tag sets page through its MaterialDialog dialogs. Each helper clicks a view, idles
 * the looper and then picks up the newest dialog, so the helpers must be called in the order the
 * dialogs appear. The tests check several things: a set survives both a remade view and a full
 * restart through start(); blank fields are refused with a Toast while the dialog stays open; an
 * edit replaces the set in place; a deleted set is gone for good; and the tag field rewrites what
 * is typed into it.
 */
package com.valriria.liketask.forinsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.greenfrvr.hashtagview.HashtagView;
import com.valriria.liketask.forinsta.fragment.CustomTagFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The user's own sets: added, refused when empty, edited, deleted, kept; and typing tags. */
public class CustomTagTest extends AppTestBase {

    private MaterialDialog dialog() {
        // Returns only the most recently shown dialog, so after one dialog's button opens another,
        // this returns the new one.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private MaterialDialog openAddDialog() {
        view(CustomTagFragment.class, R.id.fl_add_new_tag).performClick();
        idle();
        return dialog();
    }

    private static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle();
    }

    private static void fill(MaterialDialog dialog, String name, String tags) {
        ((EditText) dialog.getCustomView().findViewById(R.id.edt_tag_set_name)).setText(name);
        ((EditText) dialog.getCustomView().findViewById(R.id.edt_tag)).setText(tags);
    }

    /** Types the text one character at a time, as a keyboard does. */
    private static void type(EditText edit, String text) {
        for (char typed : text.toCharArray()) {
            // append() sends one text change per character, so a watcher on the field sees each
            // keystroke separately, where setText would hand over the whole string at once.
            edit.append(String.valueOf(typed));
        }
    }

    private RecyclerView sets() {
        return view(CustomTagFragment.class, R.id.rv_custom);
    }

    private boolean showsEmptyView() {
        return view(CustomTagFragment.class, R.id.fl_add_new_tag).getVisibility() == View.VISIBLE;
    }

    private void add(String name, String tags) {
        MaterialDialog dialog = openAddDialog();
        fill(dialog, name, tags);
        press(dialog, DialogAction.POSITIVE);
    }

    @Test
    public void anAddedSetIsListedCopiedAndKeptOverARestart() throws Exception {
        add("Morning", "sun #coffee");
        assertFalse(dialog().isShowing());
        assertFalse(showsEmptyView());
        remakeView(CustomTagFragment.class);
        // With one set stored, the adapter counts 2 items, so the list holds one item besides the
        // set's row.
        assertEquals(2, sets().getAdapter().getItemCount());
        View row = row(sets(), 0);
        assertEquals("Morning", text(row, R.id.tv_name));
        // The tags were entered as "sun #coffee" and are shown as "#sun #coffee": a word without a
        // hash gains one.
        assertEquals("#sun #coffee", text(row, R.id.hashtag_view));
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("DeviceUtils");
        // The last DeviceUtils log line records the tags the row was given.
        assertEquals("tagNames = #sun #coffee", log.get(log.size() - 1).msg);

        installInstagram();
        click(row, R.id.tv_copy_and_open);
        assertCopiedAndOpened("#sun #coffee");

        // start() rebuilds the activity and clears CategoryStore, so the set read afterwards comes
        // from storage, not from memory.
        start();
        assertFalse(showsEmptyView());
        assertEquals("Morning", text(row(sets(), 0), R.id.tv_name));
    }

    @Test
    public void anEmptyNameOrEmptyTagsAreRefusedAndTheDialogStays() {
        MaterialDialog dialog = openAddDialog();
        fill(dialog, " ", "#a");
        press(dialog, DialogAction.POSITIVE);
        assertEquals("Tag set name can not be empty", ShadowToast.getTextOfLatestToast());
        fill(dialog, "Morning", " ");
        press(dialog, DialogAction.POSITIVE);
        assertEquals("Tag name can not be empty", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the dialog open, and no set was added.
        assertTrue(dialog.isShowing());
        assertTrue(showsEmptyView());

        press(dialog, DialogAction.NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSetIsEditedInPlaceThenDeletedForGood() throws Exception {
        add("Morning", "#sun #coffee");
        // The edit icon first opens a preview dialog whose HashtagView has one child per tag. Its
        // positive button leads on to the edit dialog.
        click(row(sets(), 0), R.id.imv_edit);
        MaterialDialog preview = dialog();
        assertEquals(2, ((HashtagView) preview.getCustomView().findViewById(R.id.hashtag_view)).getChildCount());
        press(preview, DialogAction.POSITIVE);
        MaterialDialog edit = dialog();
        assertEquals("Morning", ((TextView) edit.getCustomView().findViewById(R.id.edt_tag_set_name)).getText().toString());
        fill(edit, "Evening", "#moon");
        press(edit, DialogAction.POSITIVE);
        assertFalse(edit.isShowing());
        assertEquals("Evening", text(row(sets(), 0), R.id.tv_name));

        start();
        assertEquals(2, sets().getAdapter().getItemCount());
        assertEquals("#moon", text(row(sets(), 0), R.id.hashtag_view));
        click(row(sets(), 0), R.id.imv_edit);
        // In the preview, the negative button deletes the set. The empty view then shows, and it
        // still shows after another restart.
        press(dialog(), DialogAction.NEGATIVE);
        assertTrue(showsEmptyView());
        start();
        assertTrue(showsEmptyView());
    }

    @Test
    public void typedTagsGetTheirHashAtASpaceRefuseATypedHashAndStopAtThirty() {
        EditText tags = (EditText) openAddDialog().getCustomView().findViewById(R.id.edt_tag);
        tags.append("#");
        // A hash typed by hand is dropped, leaving the field empty.
        assertEquals("", tags.getText().toString());
        type(tags, "sun coffee ");
        assertEquals("#sun #coffee ", tags.getText().toString());

        // Words w3 to w31 add 29 more after sun and coffee, 31 in all, but the field keeps only
        // 30.
        for (int word = 3; word <= 31; word++) {
            type(tags, "w" + word + " ");
        }
        assertEquals(30, tags.getText().toString().trim().split(" ").length);
    }
}
