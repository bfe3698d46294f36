/*
 * Forwards a tap on a row's delete button to the adapter's OnViewsChangedListener. It passes the
 * row view, its parent, the position captured when the row was bound and the button's id, so the
 * receiver can tell which control fired.
 */
package com.lorrirel.gym.adapter.plan;

import android.view.View;
import android.view.ViewGroup;

class DeleteClickListener implements View.OnClickListener {
	final TaskListAdapter adapter;
	final View itemView;
	final ViewGroup parent;
	/**
	 * The position is fixed when getView binds the row. Each rebind installs a new listener with
	 * the current position.
	 */
	final int position;
	final TaskListAdapter.TaskListHolder holder;

	DeleteClickListener(TaskListAdapter adapter, View itemView,
			ViewGroup parent, int position, TaskListAdapter.TaskListHolder holder) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.parent = parent;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onViewChanged(itemView, parent, position, holder.deleteButton.getId());
	}
}
