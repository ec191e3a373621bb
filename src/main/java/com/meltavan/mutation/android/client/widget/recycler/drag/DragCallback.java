package com.meltavan.mutation.android.client.widget.recycler.drag;

/**
 * 拖动排序的回调：拖动中每越过一项调用onMove，松手后调用onDragFinished
 */
public interface DragCallback {
	/** 把fromPosition的项移到toPosition */
	void onMove(int fromPosition, int toPosition);

	/** 拖动结束（松手） */
	void onDragFinished();
}
