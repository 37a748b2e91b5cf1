/*
 * A screen that lists the user's own hashtag sets, stored in Realm as SubCategory objects, and
 * lets the user add, edit, preview, delete and copy them. onViewCreated loads every stored set
 * into tagSets, which the adapter and all dialogs read and change. Each change is written inside a
 * Realm transaction, then the adapter is notified and updateEmptyView runs. The list shows one row
 * per set plus a trailing add card; when there are no sets, an empty frame with its own add
 * handler shows instead. Copying puts a set's tags on the clipboard and launches the Instagram app
 * if it is installed.
 */
package com.valriria.liketask.forinsta.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.greenfrvr.hashtagview.HashtagView;
import com.valriria.liketask.forinsta.R;
import com.valriria.liketask.forinsta.Tag.SubCategory;
import com.valriria.liketask.forinsta.custom.HashtagEdittext;
import com.valriria.liketask.forinsta.util.DeviceUtils;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomTagFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private TagAdapter adapter;
    /**
     * Holds the stored sets in Realm query order. Adapter positions 0 to size-1 index into it, and
     * position size is the add card.
     */
    private ArrayList<SubCategory> tagSets = new ArrayList<>();
    /**
     * Shown only while tagSets is empty. It is assigned in onViewCreated, so updateEmptyView must
     * not run before that.
     */
    private FrameLayout emptyView;

    public static CustomTagFragment newInstance() {
        return new CustomTagFragment();
    }

    /**
     * Prefills the dialog with the set's name and tags. On the positive button the tags are
     * normalized and validated, then written back to the same managed object, and the whole list
     * is refreshed.
     */
    private void showEditDialog(final SubCategory subCategory) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_tag_layout, null, false);

        final TextView tagNumberView = (TextView) view.findViewById(R.id.tv_tag_number);
        final EditText setNameEdit = (EditText) view.findViewById(R.id.edt_tag_set_name);
        final HashtagEdittext hashtagEdit = (HashtagEdittext) view.findViewById(R.id.edt_tag);

        // With horizontal scrolling off, the tag text wraps onto up to three lines.
        hashtagEdit.setHorizontallyScrolling(false);
        hashtagEdit.setMaxLines(3);
        // Consumes the send action so it does nothing; any other action returns false and gets
        // default handling.
        hashtagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    return true;
                }
                return false;
            }
        });

        setNameEdit.setText(subCategory.getName());
        hashtagEdit.setText(subCategory.getTags());
        // The counter is the number of pieces from splitting on single spaces: "#a #b" gives 2,
        // "#a  #b" gives 3 and an empty string gives 1.
        tagNumberView.setText(subCategory.getTags().split(" ").length + "");
        hashtagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = hashtagEdit.getText().toString();
                tagNumberView.setText(txt.split(" ").length + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // autoDismiss(false) keeps the dialog open when validation fails, so each button has to
        // dismiss it itself.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("Edit tag")
                .customView(view, false)
                .autoDismiss(false)
                .positiveText("Edit")
                .negativeText("Cancel")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

        // The listener is set straight on the positive button view after show, so this handler
        // alone decides when the dialog closes.
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagSetName = setNameEdit.getText().toString().trim();
                String tagNames = hashtagEdit.getText().toString().trim();
                // Each piece without "#" gets one prepended, and empty pieces from doubled spaces
                // are kept: "cat  #dog" becomes "#cat  #dog".
                String[] strArrayTags = tagNames.split(" ");
                String result = "";
                for (int i=0; i<strArrayTags.length; i++) {
                    if (strArrayTags[i].contains("#") || strArrayTags[i].trim().length()==0) {
                        result = result + ((i == 0) ? "" : " ") + strArrayTags[i];
                        continue;
                    }
                    result = result + ((i == 0)? "" : " ") + "#" + strArrayTags[i];
                }

                // The name is checked first, so an empty name is reported even when the tags are
                // empty too.
                if (tagSetName.trim().length()==0) {
                    Toast.makeText(getActivity(), "Tag set name can not be empty", Toast.LENGTH_LONG).show();
                } else if (result.trim().length()==0) {
                    Toast.makeText(getActivity(), "Tag name can not be empty", Toast.LENGTH_LONG).show();
                } else {
                    // subCategory comes from tagSets and is a managed Realm object, so its setters
                    // must run inside this transaction.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();

                    subCategory.setName(tagSetName);
                    subCategory.setTags(result);

                    realm.commitTransaction();

                    DeviceUtils.logLongMessage("tagNames = " + result);

                    updateEmptyView();
                    // The edited row's position is not tracked here, so every row is rebound.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Works like the edit dialog but starts empty. Saving creates a new Realm object, appends it
     * to tagSets and inserts its row.
     */
    private void showAddDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_tag_layout, null, false);

        final TextView tagNumberView = (TextView) view.findViewById(R.id.tv_tag_number);
        final EditText setNameEdit = (EditText) view.findViewById(R.id.edt_tag_set_name);
        final HashtagEdittext hashtagEdit = (HashtagEdittext) view.findViewById(R.id.edt_tag);

        hashtagEdit.setHorizontallyScrolling(false);
        hashtagEdit.setMaxLines(3);
        hashtagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    return true;
                }
                return false;
            }
        });

        // Starts at "0"; after the first change the counter shows the split count instead.
        tagNumberView.setText("0");

        hashtagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = hashtagEdit.getText().toString();
                tagNumberView.setText(txt.split(" ").length + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title("New tag")
                    .customView(view, false)
                    .autoDismiss(false)
                    .positiveText("Save")
                    .negativeText("Cancel")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagSetName = setNameEdit.getText().toString().trim();
                String tagNames = hashtagEdit.getText().toString().trim();
                String[] strArrayTags = tagNames.split(" ");
                String result = "";
                for (int i=0; i<strArrayTags.length; i++) {
                    if (strArrayTags[i].contains("#") || strArrayTags[i].trim().length()==0) {
                        result = result + ((i == 0) ? "" : " ") + strArrayTags[i];
                        continue;
                    }
                    result = result + ((i == 0)? "" : " ") + "#" + strArrayTags[i];
                }

                if (tagSetName.trim().length()==0) {
                    Toast.makeText(getActivity(), "Tag set name can not be empty", Toast.LENGTH_LONG).show();
                } else if (result.trim().length()==0) {
                    Toast.makeText(getActivity(), "Tag name can not be empty", Toast.LENGTH_LONG).show();
                } else {
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();

                    // createObject must run inside the open transaction. The object it returns is
                    // managed, so later edits to it also need a transaction.
                    SubCategory newSet = realm.createObject(SubCategory.class);
                    newSet.setName(tagSetName);
                    newSet.setTags(result);

                    // Example: the first save makes size 1 and inserts positions 0 and 1 (set and
                    // add card). With 3 sets it inserts position 2, and the add card moves to 3.
                    tagSets.add(newSet);

                    realm.commitTransaction();

                    DeviceUtils.logLongMessage("tagNames = " + result);

                    updateEmptyView();
                    // The first set brings the add card with it, so two rows are inserted.
                    adapter.notifyItemRangeInserted(tagSets.size()-1, (tagSets.size()==1) ? 2 : 1);
                    dialog.dismiss();
                }
            }
        });
    }

    private void updateEmptyView() {
        if (tagSets.size()==0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the empty frame on each resume, after the view and tagSets have been set up.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_tag, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_custom);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TagAdapter();
        recyclerView.setAdapter(adapter);

        // Objects from this query stay managed and are read later by the adapter and the dialogs.
        Realm realm = Realm.getDefaultInstance();

        // tagSets is filled afresh each time the view is made.
        tagSets.clear();
        RealmResults<SubCategory> realmResults = realm.where(SubCategory.class).findAll();
        for (int i=0; i<realmResults.size(); i++) {
            tagSets.add(realmResults.get(i));
        }

        // The empty frame opens the add dialog, because with no sets the list has no add card to
        // tap.
        emptyView = (FrameLayout) rootView.findViewById(R.id.fl_add_new_tag);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog();
            }
        });
    }

    /**
     * Holds the views of one set row. The hashtag text view is set up once to link hashtags in a
     * fixed color with an underline.
     */
    private class CustomTagViewHolder extends RecyclerView.ViewHolder {
        public AutoLinkTextView hashtagView;
        public TextView sizeView;
        public TextView nameView;
        public TextView copyButton;
        public ImageView editButton;

        public CustomTagViewHolder(View itemView) {
            super(itemView);

            hashtagView = (AutoLinkTextView) itemView.findViewById(R.id.hashtag_view);
            sizeView = (TextView) itemView.findViewById(R.id.tv_tag_size);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            copyButton = (TextView) itemView.findViewById(R.id.tv_copy_and_open);
            editButton = (ImageView) itemView.findViewById(R.id.imv_edit);

            hashtagView.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG);
            hashtagView.setHashtagModeColor(Color.parseColor("#f37735"));
            hashtagView.enableUnderLine();
        }
    }

    private class AddTagViewHolder extends RecyclerView.ViewHolder {
        public CardView cardLayout;

        public AddTagViewHolder(View itemView) {
            super(itemView);
            cardLayout = (CardView) itemView.findViewById(R.id.card_layout);
        }
    }

    /**
     * Row type 0 is a set and type 1 is the add card. With no sets it reports no rows at all, so
     * the add card appears only alongside at least one set.
     */
    private class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Example: with 3 sets, positions 0 to 2 give type 0 and position 3 gives type 1.
            return ((position==tagSets.size()) ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ((viewType == 0) ?
                    new CustomTagViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_custom_tag, parent, false)) :
                    new AddTagViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_tag_layout, parent, false)));
        }

        @Override
        public int getItemCount() {
            if (tagSets.size() == 0) {
                return 0;
            }
            return tagSets.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddTagViewHolder) {
                ((AddTagViewHolder) holder).cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAddDialog();
                    }
                });
            } else {
                CustomTagViewHolder customHolder = (CustomTagViewHolder) holder;

                // Splitting on runs of whitespace and rejoining with single spaces collapses
                // repeated spaces for display. A leading space still yields an empty first piece,
                // which is counted in the size.
                List<String> tags = Arrays.asList(tagSets.get(position).getTags().split("\\s+"));
                String tagString = "";
                for (int i=0; i<tags.size(); i++) {
                    tagString = tagString + ((i==0 ? "" : " " ) + tags.get(i));
                }
                customHolder.hashtagView.setAutoLinkText(tagString);
                customHolder.sizeView.setText("" + tags.size());
                customHolder.nameView.setText(tagSets.get(position).getName());
                // The row's item view goes in the tag; the click looks up its adapter position.
                // The bound position is not captured because rows shift when a set is deleted.
                customHolder.copyButton.setTag(customHolder.itemView);
                customHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null launch intent means the Instagram package is not installed; in
                        // that case nothing is copied and a snackbar is shown.
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                        if (intent != null) {
                            int position = recyclerView.getChildAdapterPosition((View) view.getTag());
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the stored tag string as saved, not the collapsed text shown
                            // in the row.
                            ClipData clip = ClipData.newPlainText("InstaTag", tagSets.get(position).getTags());
                            clipboard.setPrimaryClip(clip);

                            startActivity(intent);
                            Toast.makeText(getContext().getApplicationContext(),"Hashtag has been copied !!!", Toast.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(recyclerView,"Please install instagram", Snackbar.LENGTH_LONG).show();
                        }
                    }
                });

                customHolder.editButton.setTag(customHolder.itemView);
                customHolder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is resolved when the button is clicked, and the Edit and
                        // Delete callbacks below use it.
                        int position = recyclerView.getChildAdapterPosition((View) view.getTag());

                        View previewView = LayoutInflater.from(getContext()).inflate(R.layout.preview_layout, null, false);
                        HashtagView hashtagView = (HashtagView) previewView.findViewById(R.id.hashtag_view);
                        hashtagView.setData(Arrays.asList(tagSets.get(position).getTags().split("\\s+")));

                        // Edit opens the edit dialog and Delete removes the set. Cancel only
                        // closes the dialog, because autoDismiss is left at its default here.
                        new MaterialDialog.Builder(getActivity())
                                .title(tagSets.get(position).getName())
                                .customView(previewView, false)
                                .positiveText("Edit")
                                .negativeText("Delete")
                                .neutralText("Cancel")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        showEditDialog(tagSets.get(position));
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Realm realm = Realm.getDefaultInstance();
                                        realm.beginTransaction();

                                        // remove returns the managed object it took out of the
                                        // list, and that object is deleted from Realm in the same
                                        // transaction, so the list and storage lose the same set.
                                        tagSets.remove(position).deleteFromRealm();

                                        realm.commitTransaction();

                                        // Every row after the deleted one shifts, so the whole
                                        // list is rebound. Deleting the last set drops the count
                                        // to 0 and shows the empty frame.
                                        TagAdapter.this.notifyDataSetChanged();
                                        updateEmptyView();
                                    }
                                })
                                .show();
                    }
                });
            }
        }
    }
}
