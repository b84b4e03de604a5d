/*
 * Removes one filter chip and undoes the filter it stands for. The chip text is matched against
 * the fragment's search, price, date and sort values in that order. The first match is cleared in
 * the fragment, in stored preferences and in its button's colours; with no match, a set category
 * filter has the matching name and id dropped. Afterwards filters are reapplied if chips remain,
 * else cached events are shown.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.view.View;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;

public final class FilterChipRemoveListener implements View.OnClickListener {

    public final DiscoverFragment fragment;
    public final ArrayList selectedIds;
    public final String filterText;
    public final FlowLayout chipGroup;

    public FilterChipRemoveListener(DiscoverFragment fragment, ArrayList selectedIds, String filterText, FlowLayout chipGroup) {
        this.fragment = fragment;
        this.selectedIds = selectedIds;
        this.filterText = filterText;
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onClick(View v) {
        // remove(Object) drops only the first equal entry from each list.
        selectedIds.remove(filterText);
        fragment.selectedFilters.remove(filterText);
        // remove the chip from the chip group
        View parent = (View) v.getParent();
        chipGroup.removeView(parent);
        if (filterText.equals(fragment.searchText)) {
            fragment.searchText = "";
            // Search text is stored as "", while the other filters store "-1" for none.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, fragment.searchText);
        } else if (filterText.equals(fragment.priceFilter)) {
            fragment.priceFilter = "";
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.PRICEFILTER, "-1");
            fragment.priceButton.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            fragment.priceButton.setTextColor(fragment.getResources().getColor(R.color.textColorMedium));
        } else if (filterText.equals(fragment.dateFilter)) {
            fragment.dateFilter = "";
            // Only a "today" date also resets HOMEDATEFILTER.
            if (filterText.equals(fragment.getString(R.string.today))) {
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMEDATEFILTER, "-1");

            }
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.DATEFILTER, "-1");

            fragment.dateButton.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            fragment.dateButton.setTextColor(fragment.getResources().getColor(R.color.textColorMedium));
        } else if (filterText.equals(fragment.sortByFilter)) {
            fragment.sortByFilter = "";
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SORTBYFILTER, "-1");

            fragment.sortByButton.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            fragment.sortByButton.setTextColor(fragment.getResources().getColor(R.color.textColorMedium));
        } else if (!(null == fragment.categoryFilter || fragment.categoryFilter.equals("") || fragment.categoryFilter.equals("-1"))) {
            // handle category filter
            ArrayList<String> categoryNames = new ArrayList<>(Arrays.asList(fragment.categoryNameArray));
            ArrayList<String> selectedIDs = new ArrayList<>(Arrays.asList(fragment.categoryIdsArray));
            // Name and id arrays are taken as parallel: the first name containing filterText as a
            // substring is removed along with the id at the same index. Example: names [Music,
            // Art], ids [4, 9] and chip "Art" leave "Music," and "4," stored.
            for (int i = 0; i < categoryNames.size(); i++) {
                if (categoryNames.get(i).contains(filterText)) {
                    categoryNames.remove(i);
                    selectedIDs.remove(i);
                    break;
                }
            }
            // Each stored list keeps a trailing comma. If no name matched, both lists are stored
            // back unchanged; once the last category goes, both keys reset to "-1" and the button
            // returns to its unselected colours.
            if (categoryNames.size() > 0 && selectedIDs.size() > 0) {
                StringBuilder commaSeparatedNames = new StringBuilder();
                for (String name : categoryNames) {
                    commaSeparatedNames.append(name).append(",");
                }
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CATEGORYFILTER, commaSeparatedNames.toString());


                StringBuilder commaSeparatedIDs = new StringBuilder();
                for (String id : selectedIDs) {
                    commaSeparatedIDs.append(id).append(",");
                }
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CATEGORYFILTERID, commaSeparatedIDs.toString());

            } else {
                // no category selected
                fragment.categoryFilter = "";
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CATEGORYFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CATEGORYFILTERID, "-1");
                fragment.categoryButton.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                fragment.categoryButton.setTextColor(fragment.getResources().getColor(R.color.textColorMedium));

            }
        }
        // The chip count after removal decides: any chip left reapplies the remaining filters
        // under the search results header, none shows cached events behind the progress view.
        if (chipGroup.getChildCount() > 0) {
            fragment.eventListAdapter.headerTitle = fragment.getResources().getString(R.string.search_results);
            fragment.applyFilters();
        } else {
            fragment.showProgress(true);
            fragment.showCachedEvents();
        }
    }
}
