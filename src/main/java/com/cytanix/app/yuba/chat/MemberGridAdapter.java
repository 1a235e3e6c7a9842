/*
 * Member grid for the chat room detail screen. For a manager, onItemsReloaded appends a tile with
 * the avatar flag set, and getVisibleCount reserves one slot for it. createAddView draws flagged
 * tiles as the delete button and other add-view members as the add button. The two click listeners
 * are created once per adapter and shared by every such tile.
 */
package com.cytanix.app.yuba.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunMemberAdapter;
import com.cytanix.app.yuyou.roster.RoomMember;

import java.util.Objects;

final class MemberGridAdapter extends YuqunMemberAdapter {


	final BarChatDetailActivity activity;
    private View.OnClickListener addMemberListener = new AddMemberClickListener(this);
    private View.OnClickListener removeMemberListener = new DelMemberClickListener(this);

    public MemberGridAdapter(BarChatDetailActivity activity, int columnCount) {
        super(activity, columnCount);
        this.activity = activity;
    }

    @Override
    protected int getVisibleCount(int count) {
        // For example, when the viewer is a manager, a count of 10 reaches the base class as 9.
        if (activity.isManager()) count--;//留一个位置给增加成员
        return super.getVisibleCount(count);
    }

    @Override
    protected View createAddView(ViewGroup parent, RoomMember member) {
        View view = inflater.inflate(R.layout.yuqun_item_addicon, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        View grid = view.findViewById(R.id.view_grid);

        // avatar marks the synthetic tile: true picks the delete icon and listener, false picks
        // the add icon and listener.
        if (member.avatar) {
            icon.setImageResource(R.drawable.ic_del);
            grid.setOnClickListener(removeMemberListener);
        } else {
            icon.setImageResource(R.drawable.ic_add);
            grid.setOnClickListener(addMemberListener);
        }

        return view;
    }

    @Override
    protected void onItemsReloaded() {
        if (activity.isManager()) {
            // Synthetic tile with userCode 0. requireNonNull throws if memberManager is null.
            RoomMember member = new RoomMember(Objects.requireNonNull(activity.memberManager));
            member.userCode = 0;
            member.avatar = true;
            items.add(member);
        }
    }

}
