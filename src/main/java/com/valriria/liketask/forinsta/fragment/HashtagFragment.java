/*
 * Lets the user build one shared hashtag mix from every subcategory in CategoryStore and copy it
 * for posting. onViewCreated flattens all categories' subcategories into a list shown by
 * MixTagAdapter. Tapping a row appends that subcategory's tags to the store's currentMixTag,
 * stopping at 30 tags, then saves the mix and refreshes the hashtag view. The mix lives on the
 * CategoryStore singleton and is read and written through getInstance(getContext()) at each use,
 * so the copy and delete buttons and the rows all act on the same string. updateVisibility
 * switches between the mix and an empty-state message whenever that string changes.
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valriria.liketask.forinsta.R;
import com.valriria.liketask.forinsta.Tag.Category;
import com.valriria.liketask.forinsta.Tag.SubCategory;
import com.valriria.liketask.forinsta.a.CategoryStore;
import com.valriria.liketask.forinsta.util.DeviceUtils;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;

import java.util.ArrayList;

import org.json.JSONException;

public class HashtagFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private MixTagAdapter adapter;

    private AutoLinkTextView hashtagView;
    private TextView noHashtagView;
    private TextView copyButton;
    private TextView deleteButton;
    private ScrollView scrollView;

    /**
     * Flat list of every subcategory across all categories, in store order; adapter positions
     * index straight into it.
     */
    private ArrayList<SubCategory> subCategories = new ArrayList<>();

    public static HashtagFragment newInstance()
    {
        return new HashtagFragment();
    }

    /**
     * Reads the shared mix fresh each call and shows the scroll view only when it is non-empty. It
     * needs scrollView and noHashtagView assigned, so it can only run once onViewCreated has
     * looked them up.
     */
    private void updateVisibility(){
        if (CategoryStore.getInstance(getContext()).currentMixTag.equals("")){
            scrollView.setVisibility(View.GONE);
            noHashtagView.setVisibility(View.VISIBLE);
        }else
        {
            scrollView.setVisibility(View.VISIBLE);
            noHashtagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        DeviceUtils.logLongMessage("fragment resume ...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_mix_tag, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            // Cleared first because the list lives on the fragment and outlives its view, so a
            // recreated view would otherwise append every subcategory a second time.
            this.subCategories.clear();
            // Walks the store's "categories" JSON array by index and asks the store to build each
            // Category. A JSONException ends the walk, keeping the subcategories gathered up to
            // that point.
            for (int i=0; i<CategoryStore.getInstance(getContext()).data.getJSONArray("categories").length(); i++){
                Category category = CategoryStore.getInstance(getContext()).getCategory(i);

                for (int j=0; j<category.getSubCategories().size(); j++){
                    this.subCategories.add(category.getSubCategories().get(j));
                }
            }
        }catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_hashtag);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));
        this.adapter = new MixTagAdapter();
        recyclerView.setAdapter(this.adapter);

        this.hashtagView = (AutoLinkTextView) rootView.findViewById(R.id.hashtag_view);
        this.hashtagView.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG);
        this.hashtagView.setHashtagModeColor(Color.parseColor("#f37735"));
        this.hashtagView.enableUnderLine();
        // Shows the mix saved in the store when the view opens; later additions are pushed in by
        // the row click listener.
        this.hashtagView.setAutoLinkText(CategoryStore.getInstance(getContext()).currentMixTag);

        this.noHashtagView = (TextView) rootView.findViewById(R.id.tv_no_hashtag);
        this.scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);

        // Must come after scrollView and noHashtagView are assigned just above, since it reads
        // both.
        this.updateVisibility();

        this.copyButton = (TextView) rootView.findViewById(R.id.tv_copy);
        this.deleteButton = (TextView) rootView.findViewById(R.id.tv_delete);

        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty mix the button does nothing and shows no message.
                if (!CategoryStore.getInstance(getContext()).currentMixTag.equals("")){
                    Intent LaunchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    // getLaunchIntentForPackage returns null when that app is not installed; in
                    // that case nothing is copied and a snackbar is shown instead.
                    if (LaunchIntent!=null){
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("InstaTag", CategoryStore.getInstance(getContext()).currentMixTag);
                        clipboard.setPrimaryClip(clip);

                        startActivity(LaunchIntent);
                        Toast.makeText(getContext().getApplicationContext(), "Hashtag has been copied !!!",
                                Toast.LENGTH_LONG).show();
                    }else{
                        Snackbar.make(recyclerView, "Please install instagram", Snackbar.LENGTH_LONG).show();
                    }
                }

            }
        });

        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears and persists the shared mix. hashtagView keeps its old text, but
                // updateVisibility hides it, and the next row tap replaces that text.
                CategoryStore.getInstance(getContext()).currentMixTag = "";
                CategoryStore.getInstance(getContext()).saveCurrentMixTag();
                HashtagFragment.this.updateVisibility();
            }
        });
    }

    /**
     * Each row shows a subcategory's name and tag count; tapping it merges that subcategory's tags
     * into the shared mix.
     */
    private class MixTagAdapter extends RecyclerView.Adapter{

        @Override
        public int getItemCount() {
            return HashtagFragment.this.subCategories.size();
        }

        public MixTagViewHolder createMixViewHolder(ViewGroup parent, int viewType) {
            return new MixTagViewHolder(LayoutInflater.from(HashtagFragment.this.getContext()).inflate(
                    R.layout.item_mix_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MixTagViewHolder) holder, position);
        }

        public void bindViewHolder(MixTagViewHolder holder, final int position) {
            // Trimming before splitting on whitespace runs keeps a leading space from producing an
            // empty first element, so " #a  #b" gives ["#a", "#b"] and the row shows "2\ntags".
            String[] tags = HashtagFragment.this.subCategories.get(position).getTags().trim().split("\\s+");
            int tagSize = tags.length;
            holder.tagsNumberView.setText(tagSize + "\ntags");
            holder.tagNameView.setText(HashtagFragment.this.subCategories.get(position).getName()+"");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position of the clicked item in the list
                    final int mPosition = recyclerView.getChildAdapterPosition(v);
                    String[] subTags = subCategories.get(mPosition).getTags().trim().split("\\s+");

                    for (int i=0; i<subTags.length; i++){
                        // A tag is skipped when it is already in the mix as a whole tag, so
                        // "#art" is still added if "#artist" is there.
                        if (!(" " + CategoryStore.getInstance(getContext()).currentMixTag + " ").contains(" " + subTags[i] + " ")){
                            // Counts tags by splitting on single spaces, which matches how tags
                            // are joined below. With 30 tags already in the mix it shows the toast
                            // and breaks, so the rest of this subcategory is skipped while tags
                            // added earlier in the same tap are kept and saved. An empty mix
                            // splits to one empty element, so it counts as 1.
                            if (CategoryStore.getInstance(getContext()).currentMixTag.split(" ").length >=30){
                                Toast.makeText(getActivity(), "Instagram does not allow more than 30 hash tags", Toast.LENGTH_LONG).show();
                                break;
                            }

                            // The space is added only when the mix already has content, so there
                            // is never a leading space: "" plus "#a" gives "#a", then "#a" plus "
                            // #b" gives "#a #b".
                            CategoryStore.getInstance(getContext()).currentMixTag = CategoryStore.getInstance(getContext()).currentMixTag + ((CategoryStore.getInstance(getContext()).currentMixTag.length() == 0)? "" : " ") + subTags[i];
                        }
                    }

                    // Saved once after the loop, whether or not any tag was added.
                    CategoryStore.getInstance(getContext()).saveCurrentMixTag();

                    hashtagView.setAutoLinkText(CategoryStore.getInstance(getContext()).currentMixTag+"");

                    // An empty mix can become non-empty here, so the mix view may need to be shown
                    // again.
                    HashtagFragment.this.updateVisibility();



                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMixViewHolder(parent, viewType);
        }
    }

    /**
     * Looks up the row's child views once per inflated row so binding only sets text and
     * listeners.
     */
    private class MixTagViewHolder extends RecyclerView.ViewHolder{

        public TextView tagsNumberView;
        public TextView tagNameView;
        public LinearLayout parentLayout;
        public ImageView plusImage;

        public MixTagViewHolder(View itemView) {
            super(itemView);
            tagsNumberView = (TextView) itemView.findViewById(R.id.tv_tags_number);
            tagNameView = (TextView) itemView.findViewById(R.id.tv_tag_name);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            plusImage = (ImageView) itemView.findViewById(R.id.imv_plus);
        }
    }
}
