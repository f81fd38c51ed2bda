/*
 * Shows FamilyMember rows with phonename and phonenumber and lets the caller read back the member
 * at a given position.
 */
package com.selravan.kids.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravan.kids.R;
import com.selravan.kids.bean.FamilyMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The watchers one can hand the admin role to: relation and number.
 */
public class ChangeOwnerAdapter extends RecyclerView.Adapter<ChangeOwnerAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.change_owner_item_name);
            number = itemView.findViewById(R.id.change_owner_item_number);
        }
    }

    private final LayoutInflater inflater;
    /**
     * Starts empty so getItemCount works before setData; setData keeps the caller's list itself.
     */
    private List<FamilyMember> data = new ArrayList<>();

    public ChangeOwnerAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setData(List<FamilyMember> data) {
        // Must not be null, since getItemCount calls size on it; every row is rebound.
        this.data = data;
        notifyDataSetChanged();
    }

    public FamilyMember getItemData(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, such as NO_POSITION
        // (-1).
        return data.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.change_owner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FamilyMember member = data.get(position);
        holder.name.setText(member.phonename);
        holder.number.setText(member.phonenumber);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
