/*
 * Shows user comments in a RecyclerView: each row has a name, the comment text and an avatar
 * loaded with Glide and clipped to rounded corners. The list passed to the constructor is kept by
 * reference, and the row count follows its size.
 */
package com.pridelor.libbase.paylibrary.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;

import java.util.ArrayList;

/**
 * description：评论列表适配
 */
public class UserCommentsAdapter extends RecyclerView.Adapter<UserCommentsAdapter.CommentViewHolder> {
    public Context context;
    /**
     * The constructor replaces this empty list; if it is given null, getItemCount returns 0.
     */
    public ArrayList<UserCommentsData> comments = new ArrayList<>();

    public UserCommentsAdapter(Context context,ArrayList<UserCommentsData> comments) {
        this.comments = comments;
        this.context = context;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP. Adding 0.5 before the int cast rounds to the nearest
     * pixel, e.g. 37 dp at density 1.5 gives 55.5 + 0.5 = 56.
     */
    public int dpToPx(Context context, float f) {
        return (int) (TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        UserCommentsData data =  comments.get(position);
        holder.phoneText.setText(data.getName());
        holder.contentText.setText(data.getContent());
        // The corner radius is half of 37 dp in pixels, using integer division, e.g. 56 / 2 = 28
        // at density 1.5. The shape is rebuilt from the view's current model on every bind.
        holder.icon.setShapeAppearanceModel(holder.icon.getShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, dpToPx(context, 37) / 2)
                .build());
        // thumbnail(0.33f) shows a copy at a third of the size while the full image loads.
        Glide.with(holder.icon)
                .load(data.getImages())
                .thumbnail(0.33f)
                .centerCrop()
                .into(holder.icon);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's context.
        View v = LayoutInflater.from(context).inflate(R.layout.qnet_user_comments_item, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView icon;
        public TextView phoneText, contentText;
        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.siv_user_icon);
            phoneText = itemView.findViewById(R.id.tv_user_phone);
            contentText = itemView.findViewById(R.id.tv_user_comment);
        }
    }
}
