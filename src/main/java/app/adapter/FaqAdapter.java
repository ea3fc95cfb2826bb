/*
 * Lists FAQ entries as an accordion under a single header row at position 0. Only the row whose
 * adapter position equals selectedPosition shows its answer; tapping a row stores that position
 * and rebinds the whole list, so the answer that was open collapses. The header shows an
 * HTML-formatted title and, when tapped, opens a chooser for sending an email.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.FaqItem;

import pl.zenteno.android.fitman.R;

/**
 * Frequently Asked Questions adapter
 */
public class FaqAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<FaqItem> items;
    /**
     * Adapter position of the expanded question; starting at 1 means the first question is open at
     * first, and position 0, the header, never matches a question row.
     */
    private int selectedPosition;

    public FaqAdapter(Context context, ArrayList<FaqItem> items) {
        this.context = context;
        this.items = items;
        selectedPosition = 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows it.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FaqViewHolder) {
            // position 0 is the section header
            final FaqItem item = items.get(position - 1);

            // Visibility is set on every bind in both directions because a recycled holder may
            // still carry the other state.
            if (selectedPosition == position) {
                setVisible(((FaqViewHolder) holder).answer, true);
            } else {
                setVisible(((FaqViewHolder) holder).answer, false);
            }

            FaqViewHolder h = (FaqViewHolder) holder;
            h.question.setText(item.getQuestion());
            h.answer.setText(item.getAnswer());
            h.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at tap time rather than the bound one, so it
                    // stays correct after shifts. If the holder is no longer bound this gives
                    // NO_POSITION (-1), which matches no row, so every answer collapses.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });

        } else {

            SectionViewHolder sh = (SectionViewHolder) holder;
            // The title string is parsed as HTML so markup inside the resource is rendered.
            sh.title.setText(Html.fromHtml(context.getString(R.string.faq_title)));

            sh.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "contact@app.example", null));
                    context.startActivity(Intent.createChooser(intent,
                            context.getString(R.string.send_email_title)));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a question row; any other type, which getItemViewType gives only for position
        // 0, gets the header layout.
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(context).inflate(R.layout.list_item_faq, parent, false);
                return new FaqViewHolder(v);
            }

            default: {
                View v = LayoutInflater.from(context).inflate(R.layout.section, parent, false);
                return new SectionViewHolder(v);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so a collapsed answer takes up no space.
     */
    private void setVisible(TextView textView, boolean isVisible) {
        if (isVisible) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView question;
        TextView answer;
        public FaqViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            question = (TextView) itemView.findViewById(R.id.tv_question);
            answer = (TextView) itemView.findViewById(R.id.tv_answer);
        }
    }

    /**
     * Declared as an inner class because it reads the adapter's context to colour the title black.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public SectionViewHolder(View item) {
            super(item);
            title = (TextView) item.findViewById(R.id.section_text);
            title.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }
}
