/*
 * Builds the Discover screen's RecyclerView as one header row, then one row per entry of events,
 * then one footer row. Position 0 is the header with service chips, a label and a no-data block.
 * Each middle position maps to events[position - 1] and becomes a section title when that event's
 * id is empty, or an event card otherwise. The last position is the load-more footer. The public
 * fields are set from outside; inflater, events, favouriteIds and activity are read without null
 * checks. refreshFavourites reloads the stored favourites text, and setEvents swaps the list and
 * rebinds every row.
 */
package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.dashboard.discover.FilterChipRemoveListener;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Adapter to show a list of events into recyclerview.
 *
 */
public final class EventListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * Receives clicks on the load-more footer through LoadMoreViewHolder, which skips the call
     * while this is null.
     */
    public DiscoverItemListener listener;
    public ArrayList<EventModel> events;
    /**
     * Service names, each cast to String, are drawn as removable chips in the header when
     * showServices is true; the same list object is handed to every chip's remove listener.
     */
    public ArrayList services;
    /**
     * Stored favourites text as last read; refreshFavourites replaces it and event cards search it
     * for the quoted event id, so it must be non-null before any card is bound.
     */
    public String favouriteIds;
    /**
     * Only shows or hides the footer's text; the footer row is counted either way.
     */
    public boolean showLoadMore;
    public String headerTitle;
    // To show services or not
    public boolean showServices;
    public Activity activity;
    public DiscoverFragment fragment;

    /**
     * On each header bind, showFirstBlock toggles the header's labelView and showSecondBlock
     * toggles its noDataLayout.
     */
    public boolean showFirstBlock;
    public boolean showSecondBlock;


    /**
     * Row types are 0 header, 1 section title, 2 event card and 3 footer. With three events the
     * count is 5: position 0 is the header, 4 is the footer, and positions 1 to 3 test events 0 to
     * 2, where an event with an empty id becomes a title row.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 3;
        } else if (events.get(position - 1).getId().equals("")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final int getItemCount() {
        int count;
        // Both branches add one header and one footer row, so the count is the same whatever
        // showLoadMore holds; with an empty list it is 2 and position 1 is the footer.
        if (this.showLoadMore) {
            count = this.events.size() + 2;
        } else {
            count = this.events.size() + 2;
        }
        return count;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflaterVal;
        View itemView;
        AppCompatTextView titleView;
        RecyclerView.ViewHolder holder;
        inflaterVal = this.inflater;
        switch (viewType) {
            case 1:
                itemView = inflaterVal.inflate(R.layout.raw_recommended_text, parent, false);
                // The holder's title is set to view1, the divider that binding hides on the first
                // title row.
                holder = new RecommendedTitleViewHolder(itemView);
                titleView = ((AppCompatTextView) itemView.findViewById(R.id.titleRecommended));
                ((RecommendedTitleViewHolder) holder).title = itemView.findViewById(R.id.view1);
                break;
            case 2:
                itemView = inflaterVal.inflate(R.layout.raw_recommended_fav, parent, false);
                holder = new DiscoverEventViewHolder(this, itemView);
                break;
            case 3:
                holder = new LoadMoreViewHolder(this, inflaterVal.inflate(R.layout.load_more_discover, parent, false));
                break;
            case 0:
                itemView = inflaterVal.inflate(R.layout.discover_header, parent, false);
                holder = new SearchTagsViewHolder(this, itemView);
                break;
            default:
                itemView = inflaterVal.inflate(R.layout.raw_recommended_text, parent, false);
                holder = new RecommendedTitleViewHolder(itemView);
                titleView = ((AppCompatTextView) itemView.findViewById(R.id.titleRecommended));
                ((RecommendedTitleViewHolder) holder).title = itemView.findViewById(R.id.view1);
                break;
        }

        return holder;

    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // favIcon marks a favourite event and cam a non-favourite one.
        int favIcon = R.drawable.fav_red, cam = R.drawable.fav_select;
        RecyclerView.ViewHolder holderVal = holder;
        // Adapter positions are shifted by one for the header, so posTra is the index into events.
        int posTra = position - 1;
        switch (holderVal.getItemViewType()) {
            case 0: {
                SearchTagsViewHolder sv = ((SearchTagsViewHolder) holder);
                sv.labelView.setText(this.headerTitle);//set the header title
                if (this.showServices) {//service chips
                    sv.tagsFlowLayout.setVisibility(View.VISIBLE);
                    // When services is null or empty, chips left from an earlier bind stay in the
                    // layout, since they are cleared only inside this branch.
                    if ((this.services != null) && (this.services.size() > 0)) {
                        ArrayList services = this.services;
                        DiscoverFragment fragment = this.fragment;


                        // Clearing first keeps a rebind from adding a second set of chips.
                        sv.tagsFlowLayout.removeAllViews();
                        for (int i = 0; i < services.size(); i++) {
                            final String serviceName = (String) services.get(i);
                            final View chipView = fragment.getLayoutInflater().inflate(R.layout.layout_chip, sv.tagsFlowLayout, false);
                            // For Arabic the flow layout itself is rotated 180 degrees below, so
                            // each chip is rotated too; the two turns cancel, leaving chip text
                            // upright while the chips run in mirrored order.
                            if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equalsIgnoreCase("ar")) {
                                chipView.setRotation(180.0F);
                            } else {
                                chipView.setRotation(0.0F);
                            }


                            final TextView serviceText = (AppCompatTextView) chipView.findViewById(R.id.txt_service);
                            final ImageView imv = (ImageView) chipView.findViewById(R.id.imv_remove);
                            // Both the remove icon and the chip carry the service's index as their
                            // tag.
                            imv.setTag(Integer.valueOf(i));
                            chipView.setTag(Integer.valueOf(i));


                            serviceText.setText(serviceName);//bind service view

                            // The remove listener gets the fragment, the shared services list,
                            // this chip's name and the layout that holds the chip.
                            imv.setOnClickListener(new FilterChipRemoveListener(fragment, services, serviceName, sv.tagsFlowLayout));

                            sv.tagsFlowLayout.addView(chipView);
                        }


                    }
                } else {
                    sv.tagsFlowLayout.setVisibility(View.GONE);
                }
                if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equalsIgnoreCase("ar")) {
                    sv.tagsFlowLayout.setRotation(180.0F);
                } else {
                    sv.tagsFlowLayout.setRotation(0.0F);
                }

                if (this.showFirstBlock) {
                    sv.labelView.setVisibility(View.VISIBLE);
                } else {
                    sv.labelView.setVisibility(View.GONE);
                }

                if (this.showSecondBlock) {
                    sv.noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    sv.noDataLayout.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {


                View tv = ((RecommendedTitleViewHolder) holder).title;
                // A title row for events index 0 sits directly under the header, so its divider is
                // hidden; later title rows show it.
                if (posTra == 0) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 2: {
                DiscoverEventViewHolder eventHolder = (DiscoverEventViewHolder) holder;
                EventModel eventVal = this.events.get(posTra);
                String eventTitle = eventVal.getTitle();
                eventHolder.nameView.setText(eventTitle);
                AppCompatImageView selectionIcon = eventHolder.selectionIcon;
                selectionIcon.setTag(Integer.valueOf(posTra));
                // An empty image URL skips Picasso and shows the placeholder directly; otherwise
                // the image is resized to fit the view, center-cropped, shown with the placeholder
                // while loading, and loaded with no callback.
                if (!(eventVal.getImageURL().equals(""))) {
                    RequestCreator requestCreator = Picasso.get().load(eventVal.getImageURL());
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    // 17 = Gravity.CENTER
                    requestCreator.centerCrop(17);
                    requestCreator.placeholder(R.drawable.no_image_placeholder);
                    requestCreator.into(eventHolder.interestIcon, null);
                } else {
                    (eventHolder.interestIcon).setImageResource(R.drawable.no_image_placeholder);
                }

                String dateFormat = AppUtils.EVENTLISTFORMATDATE;
                // Both dates use the same pattern. An empty raw end date, or an end that formats
                // to the same text as the start, shows only the start; otherwise the text is
                // start, space, dash, space, end.
                String startDate = AppUtils.getFomattedDate(eventVal.getStartDate(), dateFormat);
                String endDate = AppUtils.getFomattedDate(eventVal.getEndDate(), dateFormat);
                String empty = "";

                if (eventVal.getEndDate().equals(empty)) {
                    eventHolder.dateView.setText(startDate);
                } else if (startDate.equals(endDate)) {
                    eventHolder.dateView.setText(startDate);
                } else {
                    eventHolder.dateView.setText(startDate + " " + "-" + " " + endDate);
                }

                // The quoted id is looked up in the stored favourites JSON, so an id contained
                // inside another id does not count as a favourite.
                if (this.favouriteIds.contains("\"" + ((EventModel) this.events.get(posTra)).getId() + "\"")) {
                    // The Boolean tag records the favourite state the icon shows.
                    AppCompatImageView likeIcon = eventHolder.selectionIcon;
                    likeIcon.setImageResource(favIcon);
                    likeIcon.setTag(Boolean.TRUE);
                } else {
                    AppCompatImageView likeIcon = eventHolder.selectionIcon;
                    likeIcon.setImageResource(cam);
                    likeIcon.setTag(Boolean.FALSE);
                }

                JSONArray array = null;

                try {
                    // Tickets text that is not valid JSON is treated as having no tickets.
                    array = new JSONArray(eventVal.getTickets());
                } catch (JSONException e) {

                    array = new JSONArray();
                }

                // Footer choice: an online ticket text or a non-empty tickets array shows Buy
                // tickets. Failing that, a website shows More info. Failing that, a freeTicket
                // value of exactly "true" shows the free badge. Otherwise both views are hidden.
                String tr = eventVal.getOnlineTicket();
                Activity activity = this.activity;
                if ((tr.length() > 0) || (array.length() > 0))//having online block is higher priority
                {
                    (eventHolder.buyTicketView).setText(activity.getString(R.string.buy_tickets));
                    (eventHolder.freeView).setVisibility(View.GONE);
                    (eventHolder.buyTicketView).setVisibility(View.VISIBLE);//show buy ticket view
                } else {

                    if (eventVal.getWebsite().length() > 0)//check website
                    {
                        (eventHolder.buyTicketView).setText(activity.getString(R.string.more_info));
                        (eventHolder.freeView).setVisibility(View.GONE);
                        (eventHolder.buyTicketView).setVisibility(View.VISIBLE);//show buy ticket view
                    } else if (eventVal.getFreeTicket().equals("true"))//check free ticket
                    {
                        (eventHolder.freeView).setVisibility(View.VISIBLE);
                        (eventHolder.buyTicketView).setVisibility(View.GONE);
                    } else {
                        (eventHolder.freeView).setVisibility(View.GONE);
                        (eventHolder.buyTicketView).setVisibility(View.GONE);
                    }

                }


            }
            break;
            case 3: {

                if (this.showLoadMore) {
                    ((LoadMoreViewHolder) holder).loadMoreText.setVisibility(View.VISIBLE);
                } else {
                    ((LoadMoreViewHolder) holder).loadMoreText.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * To refresh the list after the favourites/unfavourites
     *
     * @return true when the stored favourites changed
     */
    public final boolean refreshFavourites() {
        // Returns false without reading preferences when activity is null. Otherwise the stored
        // favourites string replaces favouriteIds only when it differs. The method does not
        // redraw, so a true result leaves notifyDataSetChanged to the caller.
        Activity activity = this.activity;
        if (activity != null) {
            String favouritString = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
            if (this.favouriteIds.equals(favouritString)) {
                return false;
            } else {
                this.favouriteIds = favouritString;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * To load the items into the recycleview
     *
     * @param events list of events to represent
     */
    public final void setEvents(ArrayList events) {
        // The given list is kept as is, not copied, and every row is rebound; getItemCount
        // reflects the new size at once.
        this.events = events;
        this.notifyDataSetChanged();
    }
}
