/*
 * Shows the parameter groups of one DOR row in an ExpandableListView and keeps the user's typed
 * values in the shared static list Constants.paramListToSend. Groups are looked up by position in
 * expandableListTitle, and their children are looked up under that title in expandableListDetail.
 * getChildView splits each child string into name, value and parameter id. It then binds an
 * EditText whose TextWatcher adds or updates the entry for that id, which findParam locates. Each
 * field keeps its current watcher in its tag, so a recycled row can drop the old watcher before it
 * is filled again.
 */
package com.example.caresort4.dailyobservations.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.caresort4.dailyobservations.Bean.ParamValueSend;
import com.example.caresort4.dailyobservations.Constants;
import com.example.caresort4.dailyobservations.R;

import java.util.HashMap;
import java.util.List;

/** Parameter groups of a DOR row: each child is "name===========value===========id" (see
 * ExpandableListDataPump); a value typed into a child goes into Constants.paramListToSend **/

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group titles in display order: the group at position i is the title at index i.
     */
    private List<String> expandableListTitle;
    /**
     * Child strings keyed by group title. Every title in expandableListTitle must be a key here,
     * or getChild and getChildrenCount throw a NullPointerException on the missing list.
     */
    private HashMap<String, List<String>> expandableListDetail;

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle,
                                       HashMap<String, List<String>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Two lookups: position to title, then title to that group's child list, then the child at
        // expandedListPosition.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Only the position within the group. hasStableIds returns false, so the list does not
        // rely on these ids staying the same.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Inflates a new row only when the list has none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        // For example, "Sky===========Clear===========7" gives child[0] = Sky (the label),
        // child[1] = Clear (the value as received, which may be the text "null") and child[2] = 7
        // (the parameter id).
        final String[] child = ((String) getChild(listPosition, expandedListPosition)).split("===========");
        TextView expandedListTextView = (TextView) convertView.findViewById(R.id.expandedListItem);
        EditText expandedListValue = (EditText) convertView.findViewById(R.id.expandedListValue);
        expandedListTextView.setText(child[0]);

        // A reused row stops writing to the parameter it showed before
        TextWatcher previous = (TextWatcher) expandedListValue.getTag();
        // This must happen before setText below. Otherwise the watcher of the parameter this view
        // showed last would fire on the new text and write it under the old id.
        expandedListValue.removeTextChangedListener(previous);
        ParamValueSend param = findParam(child[2]);
        // A value already typed and stored for this id wins over the one in the child string, so a
        // rebound row shows the user's edit.
        String value = param != null ? param.getP_value() : child[1];
        // The literal text "null" is shown as an empty field.
        expandedListValue.setText("null".equals(value) ? "" : value);

        // The watcher captures this bind's child array, so it always writes to the parameter shown
        // when it was attached.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looked up again on every edit, because an earlier edit or another row may have
                // added the entry since this row was bound.
                ParamValueSend param = findParam(child[2]);
                // The first edit of a parameter adds an entry and later edits change it in place,
                // so each id gets at most one entry from here.
                if (param == null)
                    Constants.paramListToSend.add(new ParamValueSend(child[2], child[0], s.toString()));
                else
                    param.setP_value(s.toString());
            }
        };
        expandedListValue.addTextChangedListener(watcher);
        // Stored in the tag so the next bind of this view can remove exactly this watcher.
        expandedListValue.setTag(watcher);
        return convertView;
    }

    private ParamValueSend findParam(String paramId) {
        // Linear scan that returns the first entry whose id matches, or null when none does.
        for (ParamValueSend param : Constants.paramListToSend) {
            if (param.getParameter_id().equals(paramId))
                return param;
        }
        return null;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Same title lookup as getChild, returning the size of that group's list.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated root itself is cast to TextView below, so list_group must have a
            // TextView as its root.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView).setText((String) getGroup(listPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids are plain positions and do not follow an item when the data
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
