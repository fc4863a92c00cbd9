/*
 * Turns gestures on the horizontal list into scrolling, flinging, item clicks and long presses,
 * and shares each touch with the list's optional swipeHandler. onDown records the raw X and hands
 * the touched item to the handler; onScroll and onFling compare horizontal travel since then with
 * swipeSlop and swipeLimit to decide whether the handler keeps the gesture or the list moves. All
 * state is read from and written to the list's fields.
 */
package com.jalnevo.sidebar.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		    final HorizontalListView list;

		    private GestureListener(HorizontalListView horizontalListView) {
		      this.list = horizontalListView;
		    }

		    GestureListener(HorizontalListView horizontalListView, byte b) {
		      this(horizontalListView);
		    }

		    @Override
		    public final boolean onDown(MotionEvent motionEvent) {
		      this.list.downRawX = motionEvent.getRawX();
		      if (this.list.swipeHandler != null) {
		        this.list.swipeHandler.setActive(true);
		      }
		      // Maps the touch point to a child index, then to an adapter position by adding
		      // firstAdapterIndex: with item 5 shown first, touching child 2 selects item 7.
		      int childIndex = this.list.childIndexAt((int) motionEvent.getX(), (int) motionEvent.getY());
		      if (childIndex >= 0) {
		        int i = this.list.firstAdapterIndex + childIndex;
		        if (!(this.list.swipeHandler == null || this.list.swipeHandler == null)) {
		          this.list.swipeHandler.setPosition(i);
		          this.list.swipeHandler.onTouch(null, motionEvent);
		        }
		      }
		      return this.list.onDown(motionEvent);
		    }

		    @Override
		    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {	      
		      // Horizontal travel from the down point, as an absolute pixel distance.
		      float moveX_ = Math.abs(this.list.downRawX - motionEvent2.getRawX());
		      // Decision order: travel past swipeSlop with an inactive handler keeps it inactive
		      // and lets the list fling; otherwise travel past swipeLimit with an active handler
		      // cancels the swipe and consumes the fling; otherwise the handler sees the event,
		      // and if it consumes an ACTION_MOVE the list does not fling.
		      if (moveX_ > this.list.swipeSlop && this.list.swipeHandler != null && !this.list.swipeHandler.isActive()) {
		          this.list.swipeHandler.setActive(false);	
		      } else {
		        boolean handleTouch = false;
		      	if (this.list.swipeHandler != null) {
		          if (moveX_ > this.list.swipeLimit) {
		            if (this.list.swipeHandler.isActive()) {
		              this.list.swipeHandler.cancel();
		              return true;
		            }
		          }
		          handleTouch = this.list.swipeHandler.onTouch(null, motionEvent2);
		       	}
		              if (handleTouch && motionEvent2.getAction() == MotionEvent.ACTION_MOVE) {
		          return true;
		        }
		        
		      }
		      // The pressed child is cleared before flinging so no item looks pressed while the
		      // list moves.
		      this.list.unpressTouchedChild();
		      return this.list.fling(velocityX);
		    }

		    @Override
		    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
		    float moveX_ = Math.abs(this.list.downRawX - motionEvent2.getRawX());
		      // Same decision order as onFling; when the handler does not keep the gesture, the
		      // list scrolls instead.
		      if (moveX_ > this.list.swipeSlop && this.list.swipeHandler != null && !this.list.swipeHandler.isActive()) {
		      	this.list.swipeHandler.setActive(false);
		      } else {
		        boolean handleTouch = false;
		      	if (this.list.swipeHandler != null) {
			      if (moveX_ > this.list.swipeLimit) {
			    	  if (this.list.swipeHandler.isActive()) {
		              this.list.swipeHandler.cancel();
		              return true;
		            }
		          }
		          handleTouch = this.list.swipeHandler.onTouch(null, motionEvent2);
		        }
		
			      if (handleTouch && motionEvent2.getAction() == MotionEvent.ACTION_MOVE) {
			          return true;
			        }
		      }
		      // The list calls keepTouch(true), enters touch-scroll state and adds distanceX to
		      // nextX; GestureDetector reports the previous minus the current position, so nextX
		      // grows when the finger moves left, and the rounded distance goes to pullEdge before
		      // the layout request applies it.
		      this.list.keepTouch(true);
		      this.list.setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		      this.list.unpressTouchedChild();
		      this.list.nextX += (int) distanceX;
		      this.list.pullEdge(Math.round(distanceX));		    
		      this.list.requestLayout();
		      return true;
		    }

			@Override
			public final boolean onSingleTapConfirmed(MotionEvent event) {
				this.list.unpressTouchedChild();
				AdapterView.OnItemClickListener localOnItemClickListener = this.list.getOnItemClickListener();
				int position = this.list.childIndexAt((int) event.getX(), (int) event.getY());
				View itemView;
				if ((position >= 0) && (!this.list.clicksBlocked)) {
				  itemView = this.list.getChildAt(position);
				  int adapterPos = this.list.firstAdapterIndex + position;
				  if ( localOnItemClickListener != null) {				    
					localOnItemClickListener.onItemClick(this.list, itemView, adapterPos,
				      this.list.adapter.getItemId(adapterPos));
					return true;
				  }
				}
				if (this.list.onClickListener != null){
					if(!this.list.clicksBlocked) {
					  this.list.onClickListener.onClick(this.list);
					}
				}
				return false;
			}
			 
			@Override
		    public final void onLongPress(MotionEvent event) {
		      AdapterView.OnItemLongClickListener localOnItemLongClickListener = this.list.getOnItemLongClickListener();
		      if (localOnItemLongClickListener != null) {
		        this.list.unpressTouchedChild();
		        int position = this.list.childIndexAt((int) event.getX(), (int) event.getY());
		        View itemView;
		        if ((position >= 0) && (!this.list.clicksBlocked)) {
		          itemView = this.list.getChildAt(position);
		          if (localOnItemLongClickListener != null) {
		        	 int adapterPos = this.list.firstAdapterIndex + position;
		            if (localOnItemLongClickListener.onItemLongClick(this.list, itemView, adapterPos, this.list.adapter.getItemId(adapterPos))) {
		              this.list.performHapticFeedback(0);
		            }
		          }
		        }
		      }
		    }			 
}
