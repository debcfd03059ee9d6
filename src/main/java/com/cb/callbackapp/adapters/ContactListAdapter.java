/*
 * Binds a contacts cursor to rows showing a name, a hidden contact ID and a photo. A letter header
 * appears above a row whenever its name starts with a different character from the previous row's
 * name. The cursor is moved to each row's position and read by column name. Whether a row has a
 * header is worked out once per position and cached in mRowStates, so later binds skip the
 * comparison. Grouping follows the cursor's own order, since only neighbouring rows are compared.
 */
package com.cb.callbackapp.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cb.callbackapp.R;

public class ContactListAdapter extends BaseAdapter {
    private Context mContext;
    private Cursor mCursor;
    /**
     * Sized to the cursor's count when the adapter is built. 0 means not yet decided; otherwise it
     * holds one of the two states below.
     */
    private int[] mRowStates;
    private static final int SECTIONED_STATE = 1;
    private static final int REGULAR_STATE = 2;
    String[] mProjection;

    public ContactListAdapter(Context context, Cursor cursor) {
        this.mContext = context;
        this.mCursor = cursor;

        mRowStates = new int[getCount()];
    }

    @Override public int getCount() {
        return mCursor.getCount();
    }

    /**
     * No item or ID is exposed: getItem is null and getItemId is 0 for every row.
     */
    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View rowView, ViewGroup parent) {
        mProjection=new String[] {
                "contact_id",
                "display_name",
                "data15"
        };
        // Every read below depends on this move, because rows can be bound in any order.
        mCursor.moveToPosition(position);

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_display_contacts, null);
        }
        ImageView profileUser=(ImageView)rowView.findViewById(R.id.ivProfileUser);
        TextView contactNameView=(TextView)rowView.findViewById(R.id.tvUserContactName);
        TextView contactId=(TextView)rowView.findViewById(R.id.tvUserContactId);
        contactId.setVisibility(View.GONE);

        String id1 = mCursor.getString(mCursor.getColumnIndex(mProjection[0]));
        String name1 = mCursor.getString(mCursor.getColumnIndex(mProjection[1]));
        // The data15 column is read as an int. A value of 0 picks the default drawable; any other
        // value is used as a drawable resource ID.
        int photo1 = mCursor.getInt(mCursor.getColumnIndex(mProjection[2]));
        contactNameView.setText(name1);
        contactId.setText(id1);
        if(photo1==0) {
            profileUser.setImageResource(R.drawable.ic_profile_user);
        }else{
            profileUser.setImageResource(photo1);
        }
        boolean isSectioned = false;
        switch (mRowStates[position]) {
            case SECTIONED_STATE:
                isSectioned = true;
                break;

            case REGULAR_STATE:
                isSectioned = false;
                break;

            default:
                // The first row always heads a section.
                if (position == 0) {
                    isSectioned = true;
                } else {
                    // The previous name.
                    mCursor.moveToPosition(position - 1);
                    String beforeName = mCursor.getString(mCursor.getColumnIndex(mProjection[1]));
                    // An empty or null name is treated as " " so there is always a first character
                    // to compare.
                    char mBeforeName[]=(TextUtils.isEmpty(beforeName) ? " " : beforeName).toCharArray();

                    // Back to the current position.
                    mCursor.moveToPosition(position);
                    char mCurrentName[]=(TextUtils.isEmpty(name1) ? " " : name1).toCharArray();

                    // Check to see if both are the same letter of the alphabet.
                    if (mCurrentName[0] != mBeforeName[0]) {
                        // The comparison is on exact characters, so "anna" after "Adam" opens a
                        // new section while "Alan" after "Adam" does not.
                        isSectioned = true;
                    } else {
                        isSectioned = false;

                    }
                }

                // Stored only in the default branch, so the first bind of a position decides and
                // later binds reuse the cached state.
                mRowStates[position] = isSectioned
                        ? SECTIONED_STATE : REGULAR_STATE;
                break;
        }

        TextView tvAlphaOrder = (TextView)rowView.findViewById(R.id.tvContactAlphabetOrder);

        if (isSectioned) {
            // Show the first letter as the section header.
            tvAlphaOrder.setText((TextUtils.isEmpty(name1) ? " " : name1).toCharArray(), 0, 1);
            tvAlphaOrder.setVisibility(View.VISIBLE);

        } else {
            // Hidden explicitly because a recycled row may still be showing a header from its
            // earlier position.
            rowView.findViewById(R.id.tvContactAlphabetOrder).setVisibility(View.GONE);
        }

        return rowView;
    }
}
