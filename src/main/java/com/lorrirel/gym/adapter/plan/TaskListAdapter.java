/*
 * Binds PlanTask rows and adds swipe-to-delete and press highlighting. Each row's
 * ItemTouchListener records touchedView and touchedPosition, then feeds this adapter's
 * GestureDetector, which calls the gesture methods below. A left swipe of more than 20 px reveals
 * the row's delete button and remembers it in swipedButton; a right swipe or the next press hides
 * it. A press greys the row and starts a PollTimer thread. A long press starts a ColorPoller
 * thread. Both post to a handler every 5 s while running is true, and the handler whitens the row
 * and clears running. Delete taps reach callback through DeleteClickListener.
 */
package com.lorrirel.gym.adapter.plan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.PlanTask;
import com.cyrevia.app.listener.OnViewsChangedListener;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

public class TaskListAdapter extends BaseAdapter implements
		GestureDetector.OnGestureListener {
	private Context context;
	private LayoutInflater inflater;
	private List<PlanTask> tasks;
	/**
	 * Package-private so DeleteClickListener can forward delete taps through it.
	 */
	OnViewsChangedListener callback;
	GestureDetector gestureDetector;
	/**
	 * Written by ItemTouchListener before each event reaches the detector. Every gesture method
	 * reads it, so it must be set before any gesture arrives.
	 */
	View touchedView;
	int touchedPosition;
	private Button swipedButton;
	/**
	 * Shared between the UI thread and the poller threads. Each loop stops once a handler sets it
	 * to false.
	 */
	boolean running = true;
	public TaskListAdapter(Context context, List<PlanTask> tasks,
			OnViewsChangedListener planExposeMainActivity) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.tasks = tasks;
		this.callback = planExposeMainActivity;
		this.gestureDetector = new GestureDetector(this.context, this);
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		TaskListHolder holder;
		if (convertView == null) {
			holder = new TaskListHolder();
			convertView = inflater.inflate(R.layout.block_plan_task_item, null);
			holder.publishView = (TextView) convertView
					.findViewById(R.id.tv_publishTime);
			holder.acceptView = (TextView) convertView
					.findViewById(R.id.tv_accept);
			holder.startView = (TextView) convertView
					.findViewById(R.id.tv_startTime);
			holder.endView = (TextView) convertView
					.findViewById(R.id.tv_endTime);
			holder.expiredView = (TextView) convertView
					.findViewById(R.id.tv_isExpired);
			holder.headImage = (RoundImageView) convertView
					.findViewById(R.id.img_head);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.btn_delete);
			convertView.setTag(holder);

		} else {
			holder = (TaskListHolder) convertView.getTag();
		}

		// Codes "1", "2" and "3" select the avatar image. Any other code leaves the image the row
		// already had.
		String typeCode = tasks.get(position).getTypeCode();
		if(typeCode.equals("1")){
			holder.headImage.setImageResource(R.drawable.article_tool_like);
		}else if(typeCode.equals("2")){
			holder.headImage.setImageResource(R.drawable.defaulthead);
		}else if(typeCode.equals("3")){
			holder.headImage.setImageResource(R.drawable.article_tool_like_h);
		}

		// getCreateTime must be a numeric string, or Long.valueOf throws. It is divided by 1000
		// before formatDateTime.
		holder.publishView.setText(DateUtils.formatDateTime(Long
				.valueOf(tasks.get(position).getCreateTime()) / 1000));
		holder.acceptView.setText("发起人: " + tasks.get(position).getPulishName());
		holder.startView.setText(DateUtils.format(
				tasks.get(position).getStartTime(), "yy-MM-dd"));
		holder.endView.setText(DateUtils.format(
				tasks.get(position).getEndTime(), "yy-MM-dd"));
		String exp=tasks.get(position).getIsOver();
		if (exp.equals("0")) {
			holder.expiredView.setText("  有效  ");
			holder.expiredView.setBackgroundResource(R.color.sys_item_notout);
		} else if(exp.equals("1")){
 				holder.expiredView.setText("  过期  ");
			holder.expiredView.setBackgroundResource(R.color.sys_item_out);
		}
		// The delete and touch listeners are recreated on every bind, so a reused row reports its
		// current position.
		this.bindDeleteClick(parent, holder, convertView, position);
		convertView.setOnTouchListener(new ItemTouchListener(this, position));
		return convertView;
	}
	
	private void bindDeleteClick(final ViewGroup parent,
			final TaskListHolder holder, final View itemView, final int position) {

		holder.deleteButton.setOnClickListener(new DeleteClickListener(this,
				itemView, parent, position, holder));
	}

	/**
	 * Lets outside code close the last revealed delete button. It does nothing while no button has
	 * been revealed.
	 */
	public void hideSwipeButton() {
		if(swipedButton != null)
			swipedButton.setVisibility(View.GONE);
	}
	
	public void setTasks(List<PlanTask> tasks) {
		this.tasks = tasks;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// running must be true before the thread starts, or the loop would exit at once. Returning
		// true lets ItemTouchListener consume the down event, so the view keeps receiving the rest
		// of the gesture.
		running = true;
		new Thread(new PollTimer()).start();
		touchedView.setBackgroundColor(Color.GRAY);
		// Only one delete button stays open at a time, because a new press closes the one revealed
		// earlier.
		if(swipedButton != null && swipedButton.getVisibility() == View.VISIBLE) {
			swipedButton.setVisibility(View.GONE);
		}
		return true;
	}
	
	public class PollTimer implements Runnable {

		@Override
		public void run() {
			// The loop checks running only after sleeping and posting, so at least one message is
			// sent. The thread exits after the handler has cleared the flag. On an interrupt, the
			// trace is printed and the loop goes on.
			while(running) {
				try {
					Thread.sleep(5000);
					Message msg = new Message();
					msg.what = 1;
					timerHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Both handlers are created while the adapter is constructed, so they post to that thread's
	 * looper.
	 */
	Handler timerHandler = new TimerResetHandler(this);
	
	Handler colorHandler = new ColorResetHandler(this);
	
	public class ColorPoller implements Runnable {

		@Override
		public void run() {
			// The cast requires the touched row's background to be a ColorDrawable, or it throws
			// ClassCastException on the poller thread.
			ColorDrawable drawable = (ColorDrawable) touchedView.getBackground();
			int color = drawable.getColor();
			while(running) {
				try {
					Thread.sleep(5000);
					Message msg = new Message();
					msg.what = 1;
					colorHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
	@Override
	public void onShowPress(MotionEvent e) {
		running = true;
		touchedView.setBackgroundColor(Color.WHITE);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		running = true;
		// Returns false, so a tap is not reported as consumed.
		touchedView.setBackgroundColor(Color.WHITE);
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		touchedView.setBackgroundColor(Color.WHITE);
		// The row's task is resolved from the position stored by ItemTouchListener and passed to
		// the private overload.
		PlanTask item = tasks.get(touchedPosition);
		return onScroll(e1, e2, distanceX, distanceY, touchedView, item);
	}

	// Slides the item to show or hide its delete button
	private boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY, View itemView, PlanTask item) {
		TaskListHolder holder = (TaskListHolder) itemView.getTag();
		// The threshold is 20 px of horizontal travel from the down point. Example: a down at
		// x=100 and a move to x=70 gives 30 leftward, which reveals the button and returns true. A
		// rightward move of more than 20 px hides the button but returns false.
		if ((e2.getX() - e1.getX()) > 20) {
			itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.item_move_toright));
			holder.deleteButton.setVisibility(View.GONE);
		} else if ((e1.getX() - e2.getX()) > 20) {
			if(holder.deleteButton != null && touchedView != null) {
				touchedView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.item_move_toleft));
				holder.deleteButton.setVisibility(View.VISIBLE);
				// The revealed button is remembered so onDown and hideSwipeButton can close it
				// later.
				swipedButton = holder.deleteButton;
			}
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		running = true;
		new Thread(new ColorPoller()).start();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are not handled, so a fast swipe counts only through onScroll.
		return false;
	}

	public final class TaskListHolder {
		public RoundImageView headImage;
		public TextView publishView;
		public TextView acceptView;
		public TextView startView;
		public TextView endView;
		public TextView expiredView;
		/**
		 * DeleteClickListener reads this button's id and onScroll toggles its visibility.
		 */
		public Button deleteButton;
	}

}
