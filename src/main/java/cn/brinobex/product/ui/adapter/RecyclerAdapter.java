package cn.brinobex.product.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class RecyclerAdapter<VH extends RecyclerAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Binds its ButterKnife fields and clicks to the item view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
