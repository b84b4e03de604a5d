/*
 * Shows delete-account reason strings as rows with a single selection mark: the row at
 * selectedPosition shows category_select and every other row shows category_unslect.
 * ReasonViewHolder changes selectedPosition on tap and redraws the list.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;

import java.util.ArrayList;

import app.delete.DeleteReasonListener;

public final class ReasonAdapter extends RecyclerView.Adapter
{
    public ArrayList reasons;
    public LayoutInflater inflater;
    public DeleteReasonListener listener;
    /**
     * As an int field it starts at 0 unless assigned, which marks the first reason as selected.
     */
    public int selectedPosition;

    @Override
    public final int getItemCount()
    {
        return this.reasons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ReasonViewHolder holder = (ReasonViewHolder)viewHolder;
        holder.reasonText.setText((CharSequence) reasons.get(position));
        if (selectedPosition == position)
        {
            holder.selectionIcon.setImageResource(R.drawable.category_select);
        } else {
            holder.selectionIcon.setImageResource(R.drawable.category_unslect);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(R.layout.reason_item, parent, false);
        return new ReasonViewHolder(this, v);
    }
}
