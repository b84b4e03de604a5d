/*
 * Serves four kinds of list from one adapter: FAQ rows, filter tags, ticket seller offers and
 * interest tiles. The kind is fixed once by the viewType field at construction.
 * onCreateViewHolder, onBindViewHolder and getItemCount each switch on that field, so every row in
 * one adapter uses the same layout. The items list must therefore hold the model each mode casts
 * to: FaqsItemsModel, TagsModel, ApiStatus or TagsModel. Rows are read straight from the list
 * passed in, not from a copy.
 */
package app.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.ApiStatus;
import com.quavivio.v2.almerex.data.model.FaqsItemsModel;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.ui.Interest.InterestViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class MultiViewAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final ArrayList items;
    public Object tag;
    public final int viewType;
    public final Context context;

    /**
     * This constructor always selects mode 3, which falls to the default interest-tile branch in
     * every switch.
     */
    public MultiViewAdapter(Context context, ArrayList arrayList) {
        viewType = 3;
        inflater = LayoutInflater.from(context);
        items = arrayList;
        this.context = context;

    }

    /**
     * Mode 0 shows FAQs, 1 filter tags, 2 seller offers, and any other value interest tiles. Mode
     * 2 casts context to Activity to read strings, and only this constructor can select that mode,
     * so the cast holds.
     */
    public MultiViewAdapter(Activity activity, ArrayList tagsList, int viewType) {
        this.viewType = viewType;
        inflater = LayoutInflater.from(activity);
        items = tagsList;
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // the layout depends on the adapter's mode, not on the requested view type
        switch (this.viewType) {
            case 0: {
                view = inflater.inflate(R.layout.raw_faqs, parent, false);
                return new FaqViewHolder(this, view);
            }
            case 1:{
                view = inflater.inflate(R.layout.raw_filter_tags, parent, false);
                return new TagViewHolder(this, view);
            }
            case 2: {
                view = inflater.inflate(R.layout.item_seller, parent, false);
                return new BuyTicketsViewHolder(this, view);

            }
            default: {
                view = inflater.inflate(R.layout.raw_interest, parent, false);
                return new InterestViewHolder(this, view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.viewType) {

            case 0:{
                FaqViewHolder faqViewHolder = (FaqViewHolder) holder;
                FaqsItemsModel item = (FaqsItemsModel) items.get(position);
                faqViewHolder.questionText.setText(item.getQuestion());
                faqViewHolder.answerText.setText(item.getAnswer());
                // New listeners are created on each bind with the current holder and item, so a
                // recycled row never toggles the previous item's answer.
                faqViewHolder.arrowIcon.setOnClickListener(new FaqAnswerToggleListener(faqViewHolder, item));
                faqViewHolder.questionText.setOnClickListener(new FaqQuestionToggleListener(faqViewHolder, item));

                break;
            }

            case 1:{

                TagViewHolder tagViewHolder = (TagViewHolder) holder;
                TagsModel item = (TagsModel) items.get(position);
                tagViewHolder.title.setText(item.getTitle());

                // Selected state is read on each bind and both branches set the icon, so a
                // recycled tag never keeps a stale check.
                if (((TagsModel) items.get(position)).isSelected()) {
                    tagViewHolder.icon.setImageResource(R.drawable.category_select);
                } else {
                    tagViewHolder.icon.setImageResource(R.drawable.category_unslect);
                }

                break;
            }

            case 2: {
                BuyTicketsViewHolder buyTicketsViewHolder = (BuyTicketsViewHolder) holder;
                // The seats text joins the count, a space and the seats_txt string; for example, a
                // count of 4 gives "4 " followed by that label.
                String sheets_count = ((ApiStatus) this.items.get(position)).count + " " + ((Activity) this.context).getString(R.string.seats_txt);
                buyTicketsViewHolder.seats.setText(sheets_count);
                String msg = ((ApiStatus) this.items.get(position)).message;
                buyTicketsViewHolder.seller.setText(msg);
                // The offer's name field is shown in the price view, and its message in the seller
                // view.
                String name = ((ApiStatus) this.items.get(position)).name;
                buyTicketsViewHolder.price.setText(name);
                // Unavailable offers show "more info"; the label is set both ways so a recycled
                // row never keeps the other item's label.
                if (!((ApiStatus) this.items.get(position)).success) {
                    buyTicketsViewHolder.buyButton.setText(((Activity) this.context).getString(R.string.more_info));
                } else {
                    buyTicketsViewHolder.buyButton.setText(((Activity) this.context).getString(R.string.buynow_txt));
                }
                break;

            }
            default: {
                InterestViewHolder interestViewHolder = (InterestViewHolder) holder;
                // The item, the tag and the selection check below all use the bound position.
                TagsModel item = (TagsModel) items.get(position);
                // Spaces become line breaks, so "Live Music" shows on two lines. maxLines is then
                // set to 2 only when the title contains a space, otherwise 1.
                interestViewHolder.nameText.setText(item.getTitle().replace(" ", "\n"));

                if (item.getTitle().contains(" ")) {
                    interestViewHolder.nameText.setMaxLines(2);
                } else {
                    interestViewHolder.nameText.setMaxLines(1);
                }

                interestViewHolder.selectionIcon.setTag(position);

                // The tile height comes from the first item this holder binds and is then locked
                // by the highlighted flag, so a recycled holder keeps that height for later items.
                if (!interestViewHolder.highlighted) {
                    interestViewHolder.interestIcon.getLayoutParams().height = item.getHeight();
                    interestViewHolder.highlighted = true;
                }
                // An empty URL skips loading and shows the placeholder instead.
                if (!item.getImageURL().equals("")) {
                    RequestCreator req = Picasso.get().load(item.getImageURL());
                    req.placeholder(R.drawable.no_image_placeholder);
                    req.into(interestViewHolder.interestIcon, null);
                } else {
                    Picasso.get().cancelRequest(interestViewHolder.interestIcon);
                    interestViewHolder.interestIcon.setImageResource(R.drawable.no_image_placeholder);
                }
                // Selection drives both the check icon and the card colour, red when selected and
                // white otherwise. Each branch sets both, so recycled tiles reset.
                if (((TagsModel) items.get(position)).isSelected()) {
                    interestViewHolder.selectionIcon.setImageResource(R.drawable.category_select);
                    interestViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.red));
                    interestViewHolder.interestIcon.invalidate();
                } else {
                    interestViewHolder.selectionIcon.setImageResource(R.drawable.uncheck);
                    interestViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    interestViewHolder.interestIcon.invalidate();
                }

                break;
            }
        }


    }

    @Override
    public int getItemCount() {

        // Every mode returns the full list size.
        switch (viewType){
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            default:
                return items.size();
        }
    }

}
