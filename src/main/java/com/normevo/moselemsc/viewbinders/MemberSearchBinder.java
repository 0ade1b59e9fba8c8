/*
 * A RecyclerView adapter whose list type is fixed when it is built and picks the row layout and
 * the bind path. It owns a member list that addMember, removeMember and clearList change and then
 * redraw. Additions and removals go to the MemberSearchListener, and the MAIN list asks that
 * listener whether each member is already chosen. setMembers swaps in the list without notifying,
 * so the adapter redraws only when told to.
 */
package com.normevo.moselemsc.viewbinders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.coredata.Member;

import java.util.ArrayList;

/**
 * The two member lists of the member search. The TOP list holds the selected members, each with a
 * remove icon; the MAIN list holds search results, marks those already selected, and offers an
 * invite check box. A MAIN row reports taps to the click listener with its Member as the tag.
 */
public class MemberSearchBinder extends RecyclerView.Adapter<MemberSearchBinder.ViewHolder> {

    /**
     * Picks the layout and the bind path; its ordinal also serves as the view type.
     */
    public enum ListType {
        TOP, MAIN
    }

    /**
     * Told after a member was added to or removed from this list; containsMember says whether a
     * member is already selected.
     */
    public interface MemberSearchListener {
        void onMemberRemoved(Member member, int memberIndex);

        void onMemberAdded();

        boolean containsMember(Member member);
    }

    private final Context context;
    private final ListType listType;
    private final MemberSearchListener memberSearchListener;
    /**
     * Only the five-argument constructor sets these two fields. With the three-argument one they
     * stay null, so MAIN rows get a null click listener and hide the invite box.
     */
    private View.OnClickListener onClickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Starts empty, so the item count is zero until members are set or added.
     */
    private ArrayList<Member> members = new ArrayList<>();

    public MemberSearchBinder(Context context, ListType listType, MemberSearchListener memberSearchListener) {
        this.context = context;
        this.listType = listType;
        this.memberSearchListener = memberSearchListener;
    }

    public MemberSearchBinder(Context context, ListType listType, MemberSearchListener memberSearchListener,
                              View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this(context, listType, memberSearchListener);
        this.onClickListener = onClickListener;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Returns the live list, so changes made through it reach the screen only after the next
     * notify.
     */
    public ArrayList<Member> getMembers() {
        return members;
    }

    /**
     * Shows the given list itself; a null list shows nothing.
     */
    public void setMembers(ArrayList<Member> members) {
        // No notify is sent here. The list passed in is kept as is, so later addMember,
        // removeMember and clearList calls change the caller's list too.
        this.members = members != null ? members : new ArrayList<Member>();
    }

    public void clearList() {
        members.clear();
        notifyDataSetChanged();
    }

    /**
     * No duplicate check: adding the same member twice shows two rows, and the listener hears of
     * both additions.
     */
    public void addMember(Member member) {
        members.add(member);
        notifyDataSetChanged();
        if (memberSearchListener != null) {
            memberSearchListener.onMemberAdded();
        }
    }

    public void removeMember(Member member) {
        // indexOf compares with Member.equals. A member not in the list is ignored and fires no
        // callback; otherwise the old index goes to the listener, e.g. removing the third row
        // passes 2.
        int index = members.indexOf(member);
        if (index >= 0) {
            members.remove(index);
            notifyDataSetChanged();
            if (memberSearchListener != null) {
                memberSearchListener.onMemberRemoved(member, index);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows of one adapter share one view type (TOP gives 0, MAIN gives 1), because the
        // layout depends only on listType.
        return listType.ordinal();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = listType == ListType.TOP ? R.layout.list_item_member_selected : R.layout.list_item_member_search;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Member member = members.get(position);
        // The online name is used when the display name is null or empty.
        String name = member.getDisplayName() != null && !member.getDisplayName().isEmpty() ? member.getDisplayName() : member.getOnlineName();
        holder.txtMemberName.setText(name);
        if (listType == ListType.TOP) {
            // A new listener on each bind captures this row's member, so a tap removes exactly
            // that member through removeMember and fires onMemberRemoved.
            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeMember(member);
                }
            });
        } else {
            holder.txtMemberNumber.setText(member.getMemberNumber());
            // The row's tag carries its member to the shared click listener.
            holder.itemView.setTag(member);
            holder.itemView.setOnClickListener(onClickListener);
            // With no listener, every result shows as not selected; INVISIBLE hides the mark but
            // keeps its layout space.
            boolean selected = memberSearchListener != null && memberSearchListener.containsMember(member);
            holder.imgSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (onCheckedChangeListener != null) {
                holder.checkBoxInvite.setVisibility(View.VISIBLE);
                holder.checkBoxInvite.setTag(member);
                // The listener is attached after the state is set, so binding never reports a
                // change.
                holder.checkBoxInvite.setOnCheckedChangeListener(null);
                holder.checkBoxInvite.setChecked(member.isSelected());
                holder.checkBoxInvite.setOnCheckedChangeListener(onCheckedChangeListener);
            } else {
                holder.checkBoxInvite.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtMemberName;
        TextView txtMemberNumber;
        ImageView imgRemove;
        ImageView imgSelected;
        CheckBox checkBoxInvite;

        /**
         * Every view is looked up whatever the layout; bind touches only those its list type uses.
         */
        ViewHolder(View v) {
            super(v);
            txtMemberName = (TextView) v.findViewById(R.id.txtMemberName);
            txtMemberNumber = (TextView) v.findViewById(R.id.txtMemberNumber);
            imgRemove = (ImageView) v.findViewById(R.id.imgRemove);
            imgSelected = (ImageView) v.findViewById(R.id.imgSelected);
            checkBoxInvite = (CheckBox) v.findViewById(R.id.checkBoxInvite);
        }
    }
}
