/*
 * Drives delete mode on the create-history list. Item taps either toggle an entry's check mark or
 * open its result screen. Delete-mode changes from the view model show or hide the delete bar.
 * Both paths share the fragment's selectedCount and redraw the delete label from it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.telvoza.tool.R;
import com.telvoza.tool.room.History;
import com.telvoza.tool.ui.CreateHistoryFragment;
import com.telvoza.tool.ui.CreateResultActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Acts as both the item-click callback and the delete-mode observer. Both paths keep
 * fragment.selectedCount equal to the number of checked items.
 */
public final class CreateHistoryItemListener implements Observer, OnItemClickListener {
    public final CreateHistoryFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        final CreateHistoryFragment fragment = this.fragment;
        // The mode is read from the view model's current value at tap time, so this branch follows
        // whatever value onChanged last applied.
        Boolean deleteMode = fragment.getViewModel().getCreateEditMode().getValue();
        if (deleteMode) {
            History history = fragment.getHistoryAdapter().getData().get(position);
            if (history.getSelected()) {
                history.setSelected(false);
                fragment.selectedCount--;
            } else {
                history.setSelected(true);
                // Each tap moves the count by one; e.g. checking two entries and then unchecking
                // one leaves 1, which the label below shows.
                fragment.selectedCount++;
            }
            fragment.binding.tvDelete
                    .setText(fragment.getString(R.string.delete, Integer.valueOf(fragment.selectedCount)));
            // A full refresh makes the adapter redraw the changed check mark.
            fragment.getHistoryAdapter().notifyDataSetChanged();
        } else {
            // Outside delete mode the tapped History object itself is sent as the create_result
            // extra.
            fragment.startActivity(new Intent(fragment.requireContext(), CreateResultActivity.class)
                    .putExtra("create_result", fragment.getHistoryAdapter().getData().get(position)));
        }
    }

    @Override
    public void onChanged(final Object value) {
        final CreateHistoryFragment fragment = this.fragment;
        Boolean deleteMode = (Boolean) value;
        if (!deleteMode) {
            // Leaving delete mode zeroes the count. Entering it keeps the current count, so the
            // label shows that value.
            fragment.selectedCount = 0;
        }
        // The adapter is told the new mode before the delete bar and label change, so the list and
        // the bar switch together.
        fragment.getHistoryAdapter().setEditMode(deleteMode);
        fragment.binding.delete.setVisibility(deleteMode.booleanValue() ? View.VISIBLE : View.GONE);
        fragment.binding.tvDelete
                .setText(fragment.getString(R.string.delete, Integer.valueOf(fragment.selectedCount)));
    }

    public CreateHistoryItemListener(CreateHistoryFragment fragment, int type) {
        this.fragment = fragment;
    }
}
