/*
 * Turns a flat list of grid items into the data an expandable list needs: one header per distinct
 * group name and the child rows under each header. Headers follow the order in which each group
 * first appears, in the form "dispIndex - groupName (n Parameters)", where dispIndex comes from
 * the group's first item. Each child row is "paramName===========value===========paramId". As a
 * side effect, getData replaces Constants.paramListToSend with one ParamValueSend for each item
 * whose value is not the text "null".
 */
package com.example.caresort4.dailyobservations.Bean;

import android.util.Log;

import com.example.caresort4.dailyobservations.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {

        /**
         * Scans the list again for every new group, which is quadratic in the number of items. For
         * example, items in groups A, B, A give headers "A (2 Parameters)" and "B (1 Parameters)".
         */
        public static HashMap<String, List<String>> getData(List<GridGroupItemClass>  groupList) {
            HashMap<String, List<String>> expandableListDetail = new HashMap<>();

        //Get Grid Group Names
        List<String> GridNameGrouping = new ArrayList<>(); //To store Grid Group Names
        List<String> GridNameGroupingCountHead = new ArrayList<>();
        int index=0;
        for (int i=0;i<groupList.size();i++)
        {
            if (GridNameGrouping.indexOf(groupList.get(i).getGroupName())==-1) {
                GridNameGrouping.add(groupList.get(i).getGroupName());
                index++;
                int count =0;
                for (int k=0;k<groupList.size();k++)
                {
                    // index-1 is the position of the group name that was just added.
                    if (GridNameGrouping.get(index-1).equals(groupList.get(k).getGroupName()))
                    {
                        count=count+1;
                    }
                }
                Log.e("Group count",""+count);
                // The display index shown is that of the group's first item, even if later items
                // carry different values.
                GridNameGroupingCountHead.add(groupList.get(i).getDispIndex()+ " - "+groupList.get(i).getGroupName()+ " (" + count+ " Parameters)");

            }
        }
        List<ParamValueSend> params = new ArrayList<>();
        //Get params in each Grid Grouping
        for(int i=0;i<GridNameGrouping.size();i++)
        {

            List<String> GridGroupItem =new ArrayList<>();
            for (int k=0;k<groupList.size();k++) {
                    if (GridNameGrouping.get(i).equals(groupList.get(k).getGroupName())) {
                            // Values equal to "null" in any letter case are still shown as rows
                            // but are left out of the send list.
                            if (!groupList.get(k).getValue().toLowerCase().equals("null")) {
                                ParamValueSend paramVal = new ParamValueSend(groupList.get(k).getParamId(), groupList.get(k).getParamName(), groupList.get(k).getValue());
                                params.add(paramVal);
                            }
                            GridGroupItem.add(groupList.get(k).getParamName() + "===========" + groupList.get(k).getValue() + "===========" + groupList.get(k).getParamId());
                    }
            }

            // A HashMap keeps no order; the display order comes from the title list that getTitles
            // returns.
            expandableListDetail.put(GridNameGroupingCountHead.get(i),GridGroupItem);
        }
        // Replaces the shared list wholesale rather than adding to it.
        Constants.paramListToSend=params;
        Log.e("paramListToSend", ""+Constants.paramListToSend.size());
        return expandableListDetail;
    }

    /**
     * Builds the same headers, in the same order, as getData, so each title matches a key in that
     * map.
     */
    public static List<String> getTitles(List<GridGroupItemClass>  groupList){
        //Get Grid Group Names
        List<String> GridNameGrouping = new ArrayList<>(); //To store Grid Group Names
        List<String> GridNameGroupingCountHead = new ArrayList<>();
        int index=0;
        for (int i=0;i<groupList.size();i++)
        {
            if (GridNameGrouping.indexOf(groupList.get(i).getGroupName())==-1) {
                GridNameGrouping.add(groupList.get(i).getGroupName());
                index++;
                int count =0;
                for (int k=0;k<groupList.size();k++)
                {
                    if (GridNameGrouping.get(index-1).equals(groupList.get(k).getGroupName()))
                    {
                        count=count+1;
                    }
                }
                Log.e("Group count",""+count);
                GridNameGroupingCountHead.add(groupList.get(i).getDispIndex()+ " - "+groupList.get(i).getGroupName()+ " (" + count + " Parameters)");

            }
        }
        return GridNameGroupingCountHead;
    }

}
