/*
 * Shows a list of plain texts, one ServiceViewHolder row per entry, inflated from the
 * raw_search_text layout.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;

import java.util.ArrayList;
import java.util.List;

public final class  SearchTextAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * Entries are cast to CharSequence at bind time, so each must be a String or another
     * CharSequence; getItemCount reports the list size.
     */
    public ArrayList texts;
    public OnPositionClickListener listener;
    public List list;

    public SearchTextAdapter(FragmentActivity tagsList, ArrayList texts2) {
        this.inflater = LayoutInflater.from(tagsList);
        this.texts = texts2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
        serviceViewHolder.serviceName.setText((CharSequence) this.texts.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new ServiceViewHolder(this, this.inflater.inflate(R.layout.raw_search_text, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.texts.size();
    }



}
