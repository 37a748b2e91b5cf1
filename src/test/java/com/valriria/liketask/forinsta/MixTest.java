/*
 * Tests the Mix page, where tapping a category row adds its tags to the mix text shown below the
 * list, and a placeholder shows while the mix is empty. The tests check that a repeated tap adds
 * nothing, that the mix survives start(), the 30-tag cap and its Toast, and that copy and delete
 * act on the whole mix.
 */
package com.valriria.liketask.forinsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valriria.liketask.forinsta.fragment.HashtagFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The mix screen: tags added once, capped at 30, kept, copied and cleared. */
public class MixTest extends AppTestBase {

    private static final String LOVE = "#love #instagood #photooftheday #happy #cute";

    private void tap(int position) {
        RecyclerView sets = view(HashtagFragment.class, R.id.rv_hashtag);
        row(sets, position).performClick();
        idle();
    }

    private String mix() {
        return text(page(HashtagFragment.class).getView(), R.id.hashtag_view);
    }

    private boolean showsPlaceholder() {
        return view(HashtagFragment.class, R.id.tv_no_hashtag).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aTapAddsTagsOnceAndTheMixIsKeptOverARestart() throws Exception {
        // Row 0 counts five tags, the five in LOVE that tap(0) adds.
        assertEquals("5\ntags", text(row(view(HashtagFragment.class, R.id.rv_hashtag), 0), R.id.tv_tags_number));
        tap(0);
        // The second tap on the same row leaves the mix unchanged.
        tap(0);
        assertEquals(LOVE, mix());
        assertFalse(showsPlaceholder());
        tap(2);
        assertEquals(LOVE + " #sunset #sky #clouds #golden", mix());

        start();
        assertEquals(LOVE + " #sunset #sky #clouds #golden", mix());
        assertFalse(showsPlaceholder());
    }

    @Test
    public void stopsAtThirtyTags() {
        // The eight rows together hold more than 30 tags. The mix keeps exactly 30, and a Toast
        // explains the refusal.
        for (int position = 0; position < 8; position++) {
            tap(position);
        }
        assertEquals(30, mix().split(" ").length);
        assertEquals("Instagram does not allow more than 30 hash tags", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesTheMixAndDeletesIt() throws Exception {
        tap(0);
        installInstagram();
        click(page(HashtagFragment.class).getView(), R.id.tv_copy);
        assertCopiedAndOpened(LOVE);

        click(page(HashtagFragment.class).getView(), R.id.tv_delete);
        assertTrue(showsPlaceholder());
        start();
        assertTrue(showsPlaceholder());
    }
}
