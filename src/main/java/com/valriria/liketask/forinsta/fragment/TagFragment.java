/*
 * Shows the built-in tag categories as an expandable list: each category is a header and each of
 * its tag sets is a child row with a copy button. Categories come from the JSON "categories" array
 * in CategoryStore, skipping the one named "Popular". Each category is wrapped in a Group whose
 * children are its SubCategory list. The expandable adapter maps flat positions to group and
 * child, then calls the create and bind hooks, which pass to the typed helpers here. Copying puts
 * a set's tags on the clipboard and opens Instagram when it is installed.
 */
package com.valriria.liketask.forinsta.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valriria.liketask.forinsta.R;
import com.valriria.liketask.forinsta.Tag.Category;
import com.valriria.liketask.forinsta.Tag.SubCategory;
import com.valriria.liketask.forinsta.a.CategoryStore;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TagFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private GroupAdapter adapter;
    /**
     * Cleared and rebuilt on each onViewCreated, then handed to a new adapter.
     */
    private List<Group> groups = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static TagFragment newInstance() {
        return new TagFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tag, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_hashtag);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ArrayList<Category> categories = new ArrayList<>();

        try {
            // getCategory gets the JSON index i, so it must use the same order as this array. A
            // JSONException ends the loop, and categories added before it are kept.
            JSONArray jsonArray = CategoryStore.getInstance(getContext()).data.getJSONArray("categories");
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!jsonArray.getJSONObject(i).getString("name").equals("Popular")) {
                    categories.add(CategoryStore.getInstance(getContext()).getCategory(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        groups.clear();
        for (int i = 0; i< categories.size(); i++) {
            groups.add(new Group(categories.get(i)));
        }

        adapter = new GroupAdapter(groups);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapts a Category to the expandable library: the title is the category name and the children
     * are its subcategories.
     */
    public class Group extends ExpandableGroup<SubCategory> {
        Category category;

        public Group (Category category) {
            super(category.getName(), category.getSubCategories());
            this.category = category;
        }

        public Category getCategory() {
            return this.category;
        }
    }

    public class GroupAdapter extends ExpandableRecyclerViewAdapter {
        public GroupAdapter (List<? extends ExpandableGroup> groups) {
            super(groups);
        }

        /**
         * childIndex indexes the group's own item list. The flat position arrives as groupPosition
         * and is not read here.
         */
        public void bindChildViewHolder(TagViewHolder holder, int groupPosition, ExpandableGroup group, final int childIndex) {
            final SubCategory subCategory = ((Group)group).getItems().get(childIndex);
            // Splitting on runs of whitespace keeps double spaces from raising the count, so "#a
            // #b" gives 2. Trimming first keeps leading whitespace from adding an empty piece.
            List<String> tags = Arrays.asList(subCategory.getTags().trim().split("\\s+"));
            // Shows the raw stored tag text, while the count beside it uses the trimmed,
            // whitespace-split pieces.
            holder.hashtagView.setAutoLinkText(subCategory.getTags());
            holder.sizeView.setText("" + tags.size());
            holder.nameView.setText(subCategory.getName());

            // The listener captures this child's SubCategory, and rebinding a reused holder
            // replaces the listener.
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null launch intent means Instagram is not installed; then nothing is
                    // copied and a snackbar is shown instead.
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    if (intent != null) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("InstaTag", subCategory.getTags());
                        clipboard.setPrimaryClip(clip);

                        startActivity(intent);
                        Toast.makeText(getContext().getApplicationContext(),"Hashtag has been copied !!!", Toast.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(recyclerView,"Please install instagram", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }

        public TagViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View categoryView = inflater.inflate(R.layout.item_tag_layout,parent, false);
            return new TagViewHolder(categoryView);
        }

        public HeaderViewHolder createHeaderViewHolder (ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View header = inflater.inflate(R.layout.item_header_layout, parent, false);
            return new HeaderViewHolder(header);
        }

        /**
         * The cast holds because onCreateChildViewHolder builds every child holder through
         * createChildViewHolder, which returns a TagViewHolder.
         */
        @Override
        public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
            bindChildViewHolder((TagViewHolder) holder, flatPosition, group, childIndex);
        }

        /**
         * The cast holds because onCreateGroupViewHolder builds every header through
         * createHeaderViewHolder, which returns a HeaderViewHolder.
         */
        @Override
        public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
            bindHeaderViewHolder((HeaderViewHolder) holder, flatPosition, group);
        }

        @Override
        public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return createChildViewHolder(parent, viewType);
        }

        @Override
        public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            return createHeaderViewHolder(parent, viewType);
        }

        /**
         * The count is the number of tag sets in the category, taken from the group's item list.
         */
        public void bindHeaderViewHolder (HeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
            holder.titleView.setText(group.getTitle() + "");
            holder.countView.setText(group.getItemCount() + "");
        }
    }


    /**
     * Holds the views of one category tag set. It is set up like the custom-set row, but without
     * an edit button.
     */
    public class TagViewHolder extends ChildViewHolder {
        public AutoLinkTextView hashtagView;
        public TextView sizeView;
        public TextView nameView;
        public TextView copyButton;

        public TagViewHolder(View itemView) {
            super(itemView);

            hashtagView = (AutoLinkTextView) itemView.findViewById(R.id.hashtag_view);
            sizeView = (TextView) itemView.findViewById(R.id.tv_tag_size);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            copyButton = (TextView) itemView.findViewById(R.id.tv_copy_and_open);

            hashtagView.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG);
            hashtagView.setHashtagModeColor(Color.parseColor("#f37735"));
            hashtagView.enableUnderLine();
        }
    }

    /**
     * Holds the views of a category header: the category name and its set count.
     */
    public class HeaderViewHolder extends GroupViewHolder {
        TextView titleView;
        TextView countView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_header);
            countView = (TextView) itemView.findViewById(R.id.tv_tag_number);
        }
    }

}
