/*
 * Keeps the question, answer and arrow views of one FAQ row, looked up once in the constructor,
 * plus the MultiViewAdapter that created it. onClick passes that adapter's tag to
 * StringUtils.handleClick. The constructor registers no listener, so onClick runs only where other
 * code attaches this holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;

import util.StringUtils;

/**
 * Item view holder for faq items.
 */
public final class FaqViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final AppCompatTextView questionText;
    public final AppCompatTextView answerText;
    public final ImageView arrowIcon;
    public final MultiViewAdapter adapter;

    public FaqViewHolder(MultiViewAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        questionText = itemView.findViewById(R.id.tv_ques);
        answerText = itemView.findViewById(R.id.tv_ans);
        arrowIcon = itemView.findViewById(R.id.arrow);
    }


    @Override
    public final void onClick(View view) {
        StringUtils.handleClick(adapter.tag);
    }
}
