/*
 * Shows the subcategories of the category named "Popular", one row per subcategory, each with its
 * tags, tag count and name. onViewCreated finds that category by scanning the store's "categories"
 * JSON array and keeps it in popularCategory before creating the adapter. The adapter reads
 * popularCategory for its item count and every bind. A row's copy button puts that subcategory's
 * tags on the clipboard and opens the app with package com.instagram.android, or shows a snackbar
 * when that app is missing.
 */
package com.valriria.liketask.forinsta.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.valriria.liketask.forinsta.a.CategoryStore;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private PopularTagAdapter adapter;
    /**
     * Set in onViewCreated; stays null if no category is named "Popular" or if JSON parsing fails
     * before one is found.
     */
    private Category popularCategory;

    public static TrendingFragment newInstance()
    {
        return new TrendingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        try{
            JSONArray categoryArray = CategoryStore.getInstance(getContext()).data.getJSONArray("categories");

            // There is no break, so when several categories are named "Popular" the last one wins.
            // Index i is passed to getCategory, so the store's categories are taken to be in the
            // same order as this JSON array.
            for (int i=0; i<categoryArray.length(); i++){
                JSONObject object = categoryArray.getJSONObject(i);
                // getString throws JSONException when a category has no "name", which ends the
                // search through the catch below.
                if (object.getString("name").equals("Popular")){
                    this.popularCategory = CategoryStore.getInstance(getContext()).getCategory(i);
                }
            }
        }catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        // Created only after the search, because getItemCount reads popularCategory.
        this.adapter = new PopularTagAdapter();
        this.recyclerView.setAdapter(adapter);
    }



    /**
     * Hashtag styling is applied once here when the row is inflated, so binding a recycled holder
     * only has to set its text.
     */
    public class PopularTagViewHolder extends RecyclerView.ViewHolder{

        public AutoLinkTextView hashtagView;
        public TextView tagSizeView;
        public TextView nameView;
        public TextView copyAndOpenView;

        public PopularTagViewHolder(View itemView) {
            super(itemView);
            this.hashtagView = (AutoLinkTextView) itemView.findViewById(R.id.hashtag_view);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.tagSizeView = (TextView) itemView.findViewById(R.id.tv_tag_size);
            this.copyAndOpenView = (TextView) itemView.findViewById(R.id.tv_copy_and_open);


            this.hashtagView.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG);
            this.hashtagView.setHashtagModeColor(Color.parseColor("#f37735"));
            this.hashtagView.enableUnderLine();
        }
    }

    public class PopularTagAdapter extends RecyclerView.Adapter{

        @Override
        public int getItemCount() {
            return popularCategory.getSubCategories().size();
        }

        public PopularTagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
            return new PopularTagViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_tag_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((PopularTagViewHolder)holder, position);
        }

        public void bindViewHolder(PopularTagViewHolder holder, final int position) {
            // Splits on runs of whitespace and rejoins with single spaces, e.g. " #a   #b "
            // becomes "#a #b" with a tag count of 2.
            List<String> tagList = Arrays.asList(popularCategory.getSubCategories().get(position).getTags().trim().split("\\s+"));
            String tagString = "";

            for (int i=0; i<tagList.size(); i++){
                tagString = tagString + ((i==0)?"" : " ") + tagList.get(i);
            }

            holder.hashtagView.setAutoLinkText(tagString);
            holder.tagSizeView.setText(tagList.size()+"");
            holder.nameView.setText(popularCategory.getSubCategories().get(position).getName());

            // The listener captures the bound position and copies getTags() as stored, not the
            // rejoined tagString, so the clipboard keeps the original spacing.
            holder.copyAndOpenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent LaunchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    // getLaunchIntentForPackage returns null when that app is not installed; then
                    // the clipboard is left untouched and only the snackbar is shown.
                    if (LaunchIntent!=null){
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("InstaTag", popularCategory.getSubCategories().get(position).getTags());
                        clipboard.setPrimaryClip(clip);

                        startActivity(LaunchIntent);
                        Toast.makeText(getContext().getApplicationContext(), "Hashtag has been copied !!!",
                                Toast.LENGTH_LONG).show();
                    }else{
                        Snackbar.make(recyclerView, "Please install instagram", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagViewHolder(parent, viewType);
        }
    }
}
