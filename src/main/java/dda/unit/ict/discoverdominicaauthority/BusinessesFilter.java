/*
 * Runs a case-insensitive title search over the business adapter's rows. newInstance stores the
 * list and adapter in static fields, so every instance works on the last pair passed in.
 * performFiltering builds copies of the matching rows, and publishResults hands them to the
 * adapter and refreshes it.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class BusinessesFilter extends Filter {
    private static List<BusinessesFeed> currentList;
    private static BusinessesFeedAdapter adapter;

    static BusinessesFilter newInstance(List<BusinessesFeed> currentList, BusinessesFeedAdapter adapter) {
        BusinessesFilter.adapter = adapter;
        BusinessesFilter.currentList = currentList;
        return new BusinessesFilter();
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();

        // A null or empty query returns the stored list itself. This restores the list as it was
        // when newInstance was called.
        if (charSequence == null || charSequence.length() <= 0) {
            results.count = currentList.size();
            results.values = currentList;
        } else {
            // Both the query and each title are upper-cased, so "cafe" matches "Blue Cafe". A null
            // title throws here.
            String filterPattern = charSequence.toString().toUpperCase();

            List<BusinessesFeed> filteredList = new ArrayList<>();
            for (int i = 0; i < currentList.size(); i++) {
                if (currentList.get(i).getBiz_title().toUpperCase().contains(filterPattern)) {
                    filteredList.add(new BusinessesFeed(
                            currentList.get(i).getBiz_title(),
                            currentList.get(i).getBiz_sub_title(),
                            currentList.get(i).getBiz_img(),
                            currentList.get(i).getBiz_address(),
                            currentList.get(i).getBiz_phone(),
                            currentList.get(i).getBiz_lon(),
                            currentList.get(i).getBiz_lat(),
                            currentList.get(i).getBiz_id()));
                }
            }

            results.count = filteredList.size();
            results.values = filteredList;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The cast holds because both branches store a List<BusinessesFeed>. The notify is needed
        // because setBusiness does not refresh the view itself.
        adapter.setBusiness((List<BusinessesFeed>) filterResults.values);
        adapter.notifyDataSetChanged();
    }
}
