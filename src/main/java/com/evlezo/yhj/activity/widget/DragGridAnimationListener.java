/*
 * Locks dragging in the grid while a move animation runs. When the tagged animation ends, it
 * commits the move in the adapter, makes the drop slot the new start and drag position, and
 * unlocks.
 */
package com.evlezo.yhj.activity.widget;

import android.view.animation.Animation;

import com.evlezo.yhj.activity.adapter.PublishGoodsGridAdapter;

class DragGridAnimationListener implements Animation.AnimationListener{
	final DragGridView gridView;
	
	DragGridAnimationListener(DragGridView view) {
		this.gridView = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only an animation whose toString matches animationTag commits the move and clears
		// moveLocked; any other animation ending leaves the lock set.
		if(animation.toString().equalsIgnoreCase(this.gridView.animationTag)) {
			PublishGoodsGridAdapter gridAdapter = (PublishGoodsGridAdapter)this.gridView.getAdapter();
			gridAdapter.moveItem(this.gridView.startPosition, this.gridView.dropPosition);
			this.gridView.startPosition = this.gridView.dropPosition;
			this.gridView.dragPosition = this.gridView.dropPosition;
			this.gridView.moveLocked = false;
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		this.gridView.moveLocked = true;
	}
}
