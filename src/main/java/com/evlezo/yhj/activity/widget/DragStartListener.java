/*
 * Starts a drag when a grid item is long-pressed. It records the start position and bounds on the
 * grid, snapshots the pressed item's view as a bitmap, and hands that bitmap to the grid together
 * with the raw coordinates of the touch-down event given at construction. The original item is
 * then hidden while its image is dragged.
 */
package com.evlezo.yhj.activity.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class DragStartListener implements AdapterView.OnItemLongClickListener {
	final DragGridView gridView;
	final MotionEvent downEvent;

	DragStartListener(DragGridView gridView, MotionEvent downEvent) {
		this.gridView = gridView;
		this.downEvent = downEvent;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			// When containAddBtn is set, the last adapter item is the add button and is never dragged.
			if (position == gridView.getCount() - 1 && gridView.containAddBtn) {
				return false;
			}
			gridView.startPosition = position;
			gridView.dragPosition = position;
			gridView.topBound = parent.getTop() - 150;
			gridView.bottomBound = parent.getBottom();
			// Adapter positions count from the top of the data, but child indexes count only
			// visible rows, so the first visible position is subtracted; for example, position 7
			// with first visible 4 gives child 3.
			ViewGroup dragView = (ViewGroup) gridView.getChildAt(gridView.dragPosition
					- gridView.getFirstVisiblePosition());
			gridView.itemHeight = dragView.getHeight();
			gridView.itemWidth = dragView.getWidth();
			if (gridView.dragPosition != AdapterView.INVALID_POSITION) {
				// Any old drawing cache is destroyed first so the snapshot reflects the view as it
				// looks now; createBitmap copies the cache so the drag image has its own bitmap.
				dragView.destroyDrawingCache();
				dragView.setDrawingCacheEnabled(true);
				Bitmap bm = Bitmap.createBitmap(dragView.getDrawingCache());
				gridView.vibrator.vibrate(50L);
				gridView.startDrag(bm, (int) downEvent.getRawX(),
						(int) downEvent.getRawY());
				gridView.stopEditing();
				dragView.setVisibility(View.INVISIBLE);
				gridView.moveLocked = false;
				// Returning true consumes the long click, and parents are told not to intercept
				// the touches that follow, so the drag gesture stays with the grid.
				gridView.requestDisallowInterceptTouchEvent(true);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
