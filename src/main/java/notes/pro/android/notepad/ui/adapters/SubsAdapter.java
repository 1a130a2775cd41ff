/*
 * Shows subscription purchases in a RecyclerView, one row per SubsItem. setSubscriptions replaces
 * the backing list and rebinds every row. bindItem sets each row's status text by matching the
 * item's product IDs against two ID lists from ColorConstants, sets the renewal text from the
 * auto-renew flag, and wires the row's button group to the listener registered through
 * setOnItemClickListener.
 */
package notes.pro.android.notepad.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.subs.SubsItem;

import qnet.note.app.R;

public class SubsAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list: setSubscriptions clears it and refills it with the caller's
     * elements, so later changes to the caller's list do not appear until it is passed in again.
     */
    private final List<SubsItem> subscriptions = new ArrayList<>();
    /**
     * Optional; clicks do nothing while it is null.
     */
    private OnSubscriptionClickListener listener;

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SubsViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSubsViewHolder(parent, viewType);
    }

    public SubsViewHolder createSubsViewHolder(ViewGroup parent, int viewType) {
        return new SubsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.g6, parent, false));
    }

    /**
     * A null or empty list leaves the adapter empty, and notifyDataSetChanged still runs in that
     * case so any old rows are removed.
     */
    public void setSubscriptions(List<SubsItem> newList) {
        subscriptions.clear();
        if (newList != null && newList.size() != 0) {
            subscriptions.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps a status type to its string resource; any type other than 1 or 2, including 0, falls to
     * the default case.
     */
    private int getStatusText(int type) {
        switch (type) {
            case 0:
            default:
                return R.string.x7;
            case 1:
                return R.string.x8;
            case 2:
                return R.string.xb;
        }
    }

    /**
     * Returns true at the first entry equal to productId, after setting the status text.
     * TextUtils.equals treats two nulls as equal. A null or empty list returns false and leaves
     * the view untouched.
     */
    private boolean bindProductStatus(SubsViewHolder holder, List<String> productIds, String productId, int type){
        if(productIds != null && productIds.size() > 0){
            for(int i=0;i<productIds.size();i++){
                String id = productIds.get(i);
                if(TextUtils.equals(id, productId)){
                    holder.statusText.setText(getStatusText(type));
                    return true;
                }
            }
        }
        return false;
    }

    public void bindItem(SubsViewHolder holder, final int position) {
        final SubsItem item = subscriptions.get(position);
        List<String> productIdList = item.getProductId();
        // Each product ID is checked against the first list before the second, and the loop stops
        // at the first hit, so an ID in both lists gets the type 0 text; with IDs [a, b] where
        // only b is in the second list, a misses both lists and b then sets the type 2 text.
        for(String productId : productIdList){
            if(bindProductStatus(holder, ColorConstants.getFirstProductIds(), productId, 0)){
                break;
            }else if(bindProductStatus(holder, ColorConstants.getSecondProductIds(), productId, 2)){
                break;
            }
        }

        if (item.isAutoRenewing()) {
            holder.renewText.setText(R.string.x9);
        } else {
            holder.renewText.setText(R.string.x_);
        }

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; position is the value captured at this bind.
        holder.buttonGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnSubscriptionClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubscriptionClickListener {
        void onItemClick(SubsItem item, int position);
    }

    static class SubsViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ViewGroup buttonGroup;
        public TextView statusText;
        public TextView renewText;

        public SubsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ah5);
            buttonGroup = itemView.findViewById(R.id.ah7);
            statusText = itemView.findViewById(R.id.aha);
            renewText = itemView.findViewById(R.id.ah8);
        }
    }
}
