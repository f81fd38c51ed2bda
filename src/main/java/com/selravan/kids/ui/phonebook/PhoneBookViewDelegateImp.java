/*
 * The view keeps one flat rows list that mixes Integer group headers, each a member category, with
 * FamilyMember rows; the adapter picks its layout from each row's type. Every user action is
 * pushed into its own PublishSubject, returned as is by the matching interface method, so a
 * subscriber sees only events after it attaches. The switch section needs both the terminal and
 * the bound views, so showConfig runs from afterViews, setConfig and setContactList, and returns
 * early until both exist.
 */
package com.selravan.kids.ui.phonebook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.DividerItemDecoration;
import com.selravan.kids.view.adapter.ChangeOwnerAdapter;
import com.selravan.kids.view.dialog.CustomDialog;
import com.selravan.kids.view.pulltorefresh.PullToRefreshLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import cn.brinobex.product.ui.SwitchButton;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The phone book: the two switches (admin only), then the family list grouped as admin, backup
 * admins, white list and friends. A row's delete asks to delete it; the admin taps a backup admin
 * to hand the role over.
 */
@EBean
public class PhoneBookViewDelegateImp extends SimpleViewDelegate implements PhoneBookViewDelegate {
    @RootContext
    MvpBaseActivity context;
    @ViewById
    SwitchButton phone_book_confirm_switch;
    @ViewById
    SwitchButton phone_book_white_switch;
    @ViewById
    View phone_book_switches;
    @ViewById
    PullToRefreshLayout phone_book_refresh;
    @ViewById
    RecyclerView phone_book_list;
    @ViewById
    View phone_book_add;

    private final PublishSubject<PullToRefreshLayout> refresh = PublishSubject.create();
    private final PublishSubject<Boolean> confirmState = PublishSubject.create();
    private final PublishSubject<Boolean> whiteKey = PublishSubject.create();
    private final PublishSubject<FamilyMember> changeOwner = PublishSubject.create();
    private final PublishSubject<FamilyMember> delete = PublishSubject.create();
    /**
     * Fed only from the kick confirmation, apart from delete, so a subscriber can tell a request
     * from a confirmed removal.
     */
    private final PublishSubject<FamilyMember> doDelete = PublishSubject.create();
    /**
     * An Integer row is a header holding category 1 to 4, any other row a FamilyMember; an admin
     * and two friends give [1, admin, 4, friend, friend].
     */
    private final List<Object> rows = new ArrayList<>();
    private TerminallistResult.Terminal terminal;
    private TerminalConfigResult.Data config;

    @AfterViews
    void afterViews() {
        // Only pull-down refresh is used; load-more does nothing.
        phone_book_refresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                refresh.onNext(layout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
            }
        });
        phone_book_confirm_switch.setOnCheckedChangeListener((view, checked) -> confirmState.onNext(checked));
        phone_book_white_switch.setOnCheckedChangeListener((view, checked) -> whiteKey.onNext(checked));
        phone_book_list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads rows directly; setContactList fills them later.
        phone_book_list.setAdapter(new FamilyAdapter());
        // Covers a terminal or config set before the views were bound.
        showConfig();
    }

    @Override
    public void setTerminal(TerminallistResult.Terminal terminal) {
        this.terminal = terminal;
    }

    @Override
    public void setConfig(TerminalConfigResult.Data config) {
        // The config is kept even when the views are not ready yet, and shown once they are.
        this.config = config;
        showConfig();
    }

    private void showConfig() {
        // Null views mean afterViews has not run; a null terminal means the admin check cannot be
        // made yet.
        if (phone_book_switches == null || terminal == null) {
            return;
        }
        // Only the admin, isowner 1, sees the switches.
        phone_book_switches.setVisibility(terminal.isowner == 1 ? View.VISIBLE : View.GONE);
        // Without a config the switches keep their current state.
        if (config != null) {
            // Each switch is on only for the value 1; any other value turns it off.
            phone_book_confirm_switch.setChecked(config.confirmstate == 1);
            phone_book_white_switch.setChecked(config.whiteListKey == 1);
        }
    }

    @Override
    public Observable<PullToRefreshLayout> refresh() {
        return refresh;
    }

    @Override
    public Observable<Boolean> onUpdateConfirmState() {
        return confirmState;
    }

    @Override
    public Observable<Boolean> onUpdateWhiteKey() {
        return whiteKey;
    }

    @Override
    public Observable<FamilyMember> onChangeOwner() {
        return changeOwner;
    }

    @Override
    public Observable<FamilyMember> onDelete() {
        return delete;
    }

    @Override
    public Observable<FamilyMember> doDelete() {
        return doDelete;
    }

    @Override
    public void showConfirmKickUserDialog(FamilyMember member) {
        // Only the confirm callback emits the member on doDelete.
        context.showDetermine(context.getString(R.string.tips), context.getString(R.string.phone_book_delete_content, member.phonename),
                context.getString(R.string.delete_str), v -> doDelete.onNext(member));
    }

    private void confirmChangeOwner(FamilyMember member) {
        // The message names the member's username and the watch's stored name; getInfo's result is
        // read directly, so info for this watch must be stored.
        context.showDetermine(context.getString(R.string.tips), String.format(context.getString(R.string.confirm_change_owner),
                member.username, new UserTerminalDefault(terminal.userterminalid).getInfo().name), null, v -> changeOwner.onNext(member));
    }

    @Override
    public void changeOwnerAndDelete(TerminallistResult.Terminal terminal) {
        // The picker list is inflated with no parent and used as the dialog's whole content.
        RecyclerView list = (RecyclerView) View.inflate(context, R.layout.dialog_invite, null);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new DividerItemDecoration(context));
        ChangeOwnerAdapter adapter = new ChangeOwnerAdapter(context.getLayoutInflater());
        // The candidates come from terminal.watcherList, which the phone fills in; a null list
        // gives an empty picker.
        adapter.setData(terminal.watcherList == null ? new ArrayList<>() : terminal.watcherList);
        list.setAdapter(adapter);
        CustomDialog dialog = new CustomDialog.Builder(context).setTitle(R.string.change_owner_dialog_title)
                .setCustomView(list).setNegativeButton(R.string.cancel, null).build();
        list.addOnItemTouchListener(new RecyclerItemClickListener(context, list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog closes before the event, so the choice is handled with the picker
                // gone.
                dialog.dismiss();
                FamilyMember member = adapter.getItemData(position);
                // Marks this hand-over as one followed by unbinding; the plain tap path in
                // confirmChangeOwner leaves the flag as it is.
                member.deleteTerminal = true;
                changeOwner.onNext(member);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        dialog.show();
    }

    @Override
    public void setAddContactBtnVisibility(int visibility) {
        phone_book_add.setVisibility(visibility);
    }

    @Override
    public void setContactList(ArrayList<ArrayList<FamilyMember>> groups) {
        // Rebuilt from scratch each time: empty groups get no header, and each header takes the
        // category of its group's first member.
        rows.clear();
        for (ArrayList<FamilyMember> group : groups) {
            if (!group.isEmpty()) {
                rows.add(group.get(0).category);
                rows.addAll(group);
            }
        }
        // A full refresh, since any row may have moved.
        phone_book_list.getAdapter().notifyDataSetChanged();
        // Reapplies the switch section, in case the terminal or the views arrived since the last
        // attempt.
        showConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_book;
    }

    private class FamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int[] titles = {R.string.phone_book_admin, R.string.phone_book_backup_admin,
                R.string.phone_book_white_list, R.string.phone_book_friends};

        @Override
        public int getItemViewType(int position) {
            // View type 0 is a header, an Integer row, and 1 a member.
            return rows.get(position) instanceof Integer ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.phone_book_group : R.layout.phone_book_item;
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            // Header row: category n shows titles[n - 1], so categories 1 to 4 map to admin,
            // backup admin, white list and friends.
            if (row instanceof Integer) {
                ((TextView) holder.itemView).setText(titles[(Integer) row - 1]);
                return;
            }
            FamilyMember member = (FamilyMember) row;
            View item = holder.itemView;
            // A null or empty displayName falls back to phonename.
            String name = member.displayName == null || member.displayName.isEmpty() ? member.phonename : member.displayName;
            ((TextView) item.findViewById(R.id.phone_book_item_name)).setText(name);
            ((TextView) item.findViewById(R.id.phone_book_item_number)).setText(member.phonenumber);
            // Hidden only on the admin's row when it is someone else's; the user's own row keeps
            // it, matching canDelete, where deleting one's own entry unbinds.
            item.findViewById(R.id.phone_book_item_delete).setVisibility(member.category == 1 && !member.isSelf ? View.GONE : View.VISIBLE);
            // The button only emits a request; its subscriber decides what deleting means.
            item.findViewById(R.id.phone_book_item_delete).setOnClickListener(v -> delete.onNext(member));
            // Rows are recycled, so the listener is set on every bind and cleared with null when
            // the row may not be tapped: only the admin, on a backup admin's row (category 2), can
            // start a hand-over.
            item.setOnClickListener(terminal.isowner == 1 && member.category == 2 ? v -> confirmChangeOwner(member) : null);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
