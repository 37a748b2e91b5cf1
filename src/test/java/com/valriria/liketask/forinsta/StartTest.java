/*
 * Checks the app as it first opens: the four tab titles, the first rows of each page and the data
 * they show, that a remade page view does not list its items twice, and that the permission named
 * in PermissionConstants is declared with signature protection.
 */
package com.valriria.liketask.forinsta;

import static org.junit.Assert.assertEquals;

import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valriria.liketask.forinsta.fragment.CustomTagFragment;
import com.valriria.liketask.forinsta.fragment.HashtagFragment;
import com.valriria.liketask.forinsta.fragment.TagFragment;
import com.valriria.liketask.forinsta.fragment.TrendingFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void showsTheFourScreensWithTheirContent() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        // These must match MainActivity.TITLES in the same order.
        String[] titles = {"Trending", "Categories", "Mix", "My tag sets"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        RecyclerView popular = view(TrendingFragment.class, R.id.recycler_view);
        assertEquals(2, popular.getAdapter().getItemCount());
        assertEquals("Love", text(row(popular, 0), R.id.tv_name));
        assertEquals("#love #instagood #photooftheday #happy #cute", text(row(popular, 0), R.id.hashtag_view));
        assertEquals("5", text(row(popular, 0), R.id.tv_tag_size));
        // The tag text is a Spanned with one ForegroundColorSpan per hashtag: five tags give five
        // spans, and the first uses the colour parsed from #f37735.
        Spanned tags = (Spanned) ((TextView) row(popular, 0).findViewById(R.id.hashtag_view)).getText();
        ForegroundColorSpan[] coloured = tags.getSpans(0, tags.length(), ForegroundColorSpan.class);
        assertEquals(5, coloured.length);
        assertEquals(Color.parseColor("#f37735"), coloured[0].getForegroundColor());

        RecyclerView groups = view(TagFragment.class, R.id.rv_hashtag);
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("Nature", text(row(groups, 0), R.id.tv_header));

        RecyclerView mix = view(HashtagFragment.class, R.id.rv_hashtag);
        assertEquals(8, mix.getAdapter().getItemCount());
        // Position 7 is the last of the eight rows; row() scrolls it into view before reading it.
        assertEquals("City", text(row(mix, 7), R.id.tv_tag_name));

        // With no stored sets, the page shows its add view.
        assertEquals(View.VISIBLE, view(CustomTagFragment.class, R.id.fl_add_new_tag).getVisibility());
    }

    @Test
    public void aViewMadeAgainListsEachGroupAndSetOnce() {
        // Detaching and attaching the same fragment runs its view setup again. The counts must
        // stay at 3 and 8 rather than doubling.
        remakeView(TagFragment.class);
        remakeView(HashtagFragment.class);
        RecyclerView groups = view(TagFragment.class, R.id.rv_hashtag);
        assertEquals(3, groups.getAdapter().getItemCount());
        RecyclerView mix = view(HashtagFragment.class, R.id.rv_hashtag);
        assertEquals(8, mix.getAdapter().getItemCount());
    }

    @Test
    public void declaresThePermissionThatTheConstantNames() throws Exception {
        // getPermissionInfo throws NameNotFoundException when the manifest does not declare the
        // permission, and that fails the test.
        PermissionInfo info = activity.getPackageManager().getPermissionInfo(PermissionConstants.C2dMessage.permission, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
    }
}
