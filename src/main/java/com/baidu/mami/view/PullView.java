/*
 * Implements pull-to-refresh over an AdapterView. dispatchTouchEvent feeds each event to a
 * GestureDetector, and onScroll calls move when the list is at its top; move adds to mPading
 * (negative when pulled down) and steps the mState machine. When the finger lifts, release starts
 * the Flinger, which runs mPading back to 0 or to -MAX_LENGHT through a Scroller, calling move
 * with isScroll false and then updateView on each frame. Reaching the update position from
 * STATE_OPEN_MAX_RELEASE calls UpdateHandle.onUpdate. updateView and onLayout both place the
 * children from mPading, and endUpdate closes the bar again.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.mami.R;

/**
 * Pull-to-refresh container: child 0 is the refresh bar, child 1 is the
 * AdapterView content that is pulled down.
 */
public class PullView extends FrameLayout implements GestureDetector.OnGestureListener {

	public PullView(Context context) {
		super(context);
		mContext = context;
		init();
		addUpdateBar();
	}

	public PullView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
		addUpdateBar();
	}

	private GestureDetector mDetector = new GestureDetector(this);

	/**
	 * Pull offset in pixels: 0 when closed and negative when pulled down, with move clamping it to
	 * at most 0. The content's top is placed at -mPading.
	 */
	private int mPading;
	/**
	 * Bar height and release threshold in pixels; it is static and is reassigned from the same
	 * dimension resource by each instance's init.
	 */
	public static int MAX_LENGHT;
	private Flinger mFlinger = new Flinger();
	private ImageView mArrow;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	private UpdateHandle mUpdateHandle;
	private TextView mTitle;
	private boolean pullAble = true;
	/**
	 * OPEN means pulled less than MAX_LENGHT and OPEN_MAX means MAX_LENGHT or more. The RELEASE
	 * states are set once the finger lifts, while the Flinger animates. UPDATE means refreshing
	 * with the bar held open, and UPDATE_SCROLL means refreshing after an upward scroll or a call
	 * to update.
	 */
	public static final int STATE_CLOSE = 1;
	public static final int STATE_OPEN = 2;
	public static final int STATE_OPEN_RELEASE = 3;
	public static final int STATE_OPEN_MAX = 4;
	public static final int STATE_OPEN_MAX_RELEASE = 5;
	public static final int STATE_UPDATE = 6;
	public static final int STATE_UPDATE_SCROLL = 7;

	private static final int INVALID_SCREEN = -1;
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * Set once a horizontal move passes the touch slop; reset on up or cancel.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	float mLastMotionX;
	private int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private Context mContext;
	private float height;
	private float width;
	/**
	 * True while the Flinger runs; touches then go only to the children and skip the detector.
	 */
	private boolean mIsAutoScroller;
	private int mState = STATE_CLOSE;

	private void init() {
		MAX_LENGHT = getResources().getDimensionPixelSize(R.dimen.pullview_heigh);
		setDrawingCacheEnabled(false);
		setBackgroundResource(R.color.grey_bg);
		setClipChildren(false);
		mDetector.setIsLongpressEnabled(true);
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	public void setUpdateHandle(UpdateHandle h) {
		mUpdateHandle = h;
	}

	/**
	 * 添加update 刷新控件。
	 * */
	private void addUpdateBar() {
		mFlipAnimation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(70);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(70);
		mReverseFlipAnimation.setFillAfter(true);

		View v = LayoutInflater.from(getContext()).inflate(R.layout.pullviewbar, null);
		// The bar starts invisible; updateView shows it once the list is pulled.
		v.setVisibility(View.INVISIBLE);
		// Added in the constructor before any other child, so the bar is child 0 and the content
		// added later is child 1.
		addView(v);
		mArrow = (ImageView) v.findViewById(R.id.ic_pull_arrow);
		mTitle = (TextView) v.findViewById(R.id.tv_title);
	}

	public void setPullAble(boolean b) {
		pullAble = b;
	}

	public interface UpdateHandle {
		void onUpdate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With pulling disabled, events take the plain FrameLayout path and mPading and mState
		// stay untouched.
		if (!pullAble) {
			return super.dispatchTouchEvent(ev);
		}
		final int action = ev.getAction();
		boolean handled = false;
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		final float x = ev.getX();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				break;

			case MotionEvent.ACTION_MOVE:
				// A horizontal move past the slop goes straight to the children and skips the
				// detector, so sideways swipes don't pull the bar. Example: slop 8, down at x=100,
				// move to 110 gives a difference of 10, so the event is dispatched and
				// mLastMotionX becomes 110.
				int xMotionDiff = (int) Math.abs(x - mLastMotionX);
				boolean xMoved = xMotionDiff > mTouchSlop;
				if (xMoved) {
					// Scroll if the user moved far enough along the X axis
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				if (mTouchState == TOUCH_STATE_SCROLLING && xMoved) {
					mLastMotionX = x;
					return super.dispatchTouchEvent(ev);
				}
				break;

			case MotionEvent.ACTION_UP:
				// Release the drag
				if (mTouchState == TOUCH_STATE_SCROLLING) {
					mTouchState = TOUCH_STATE_REST;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				mTouchState = TOUCH_STATE_REST;
				break;
		}

		// While the Flinger animates, the detector is not fed, so onScroll can't change mPading
		// during the animation.
		if (mIsAutoScroller) {
			handled = super.dispatchTouchEvent(ev);
		} else {
			if (mDetector == null) {
				return false;
			}
			// On up or cancel, release overrides the detector's result and decides whether the bar
			// closes or goes to the update position.
			boolean consumed = mDetector.onTouchEvent(ev);
			if (action == MotionEvent.ACTION_UP) {
				consumed = release();
			} else if (action == MotionEvent.ACTION_CANCEL) {
				consumed = release();
			}

			// While refreshing, the bar is repositioned first and the children then get the real
			// event.
			if (mState == STATE_UPDATE || mState == STATE_UPDATE_SCROLL) {
				try {
					updateView();
				} catch (Exception e) {
					return false;
				}
				handled = super.dispatchTouchEvent(ev);
			} else if ((consumed || mState == STATE_OPEN || mState == STATE_OPEN_MAX || mState == STATE_OPEN_MAX_RELEASE || mState == STATE_OPEN_RELEASE)
					&& getChildAt(1).getTop() != 0) {
				try {
					// The event object is changed in place to ACTION_CANCEL before dispatch.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(ev);
					updateView();
					return true;
				} catch (Exception e) {
					return false;
				}
			} else {
				try {
					updateView();
					handled = super.dispatchTouchEvent(ev);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

		}
		return handled;
	}

	/**
	 * Returns false when nothing is pulled. A pull shorter than MAX_LENGHT animates closed, and a
	 * fuller one animates to -MAX_LENGHT. Example: MAX_LENGHT 150 and mPading -200 give
	 * scrollToUpdate a distance of 50, so mPading ends at -150.
	 */
	private boolean release() {
		if (mPading >= 0) {
			return false;
		} else {
			switch (mState) {
				case STATE_OPEN:
				case STATE_OPEN_RELEASE:
					if (Math.abs(mPading) < MAX_LENGHT) {
						mState = STATE_OPEN_RELEASE;
					}
					scrollToClose();
					break;
				case STATE_OPEN_MAX:
				case STATE_OPEN_MAX_RELEASE:
					mState = STATE_OPEN_MAX_RELEASE;
					scrollToUpdate();
					break;
			}
			return true;
		}
	}

	private void scrollToUpdate() {
		// The distance is the part of the pull beyond MAX_LENGHT; the Flinger adds it back to
		// mPading in positive steps.
		mFlinger.startUsingDistance(-mPading - MAX_LENGHT, 300);
	}

	private void scrollToClose() {
		// A distance of -mPading brings mPading back to 0.
		mFlinger.startUsingDistance(-mPading, 300);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// A mostly horizontal scroll counts as no vertical movement, and vertical movement is
		// halved, so the bar moves half as far as the finger. The detector gives distanceY as last
		// minus current Y, so pulling down is negative and makes mPading more negative.
		float tempDistanceX = distanceX > 0 ? distanceX : -distanceX;
		float tempDistanceY = distanceY > 0 ? distanceY : -distanceY;
		if (tempDistanceX >= tempDistanceY) {
			distanceY = 0;
		}
		distanceY *= 0.5;
		AdapterView<?> av = (AdapterView<?>) getChildAt(1);
		// A pull only starts on a non-empty list whose position 0 is shown with its first child's
		// top at 0. Once the bar is open (mPading below 0), any vertical scroll keeps moving it,
		// including back up to close it.
		if (av != null && av.getCount() != 0) {
			boolean firstItemVisible = av.getFirstVisiblePosition() == 0 ? true : false;
			boolean atTop = firstItemVisible;
			if (firstItemVisible) {
				View firstChild = av.getChildAt(0);
				if (firstChild != null) {
					atTop = firstChild.getTop() == 0 ? true : false;
				}
			}
			if ((distanceY < 0 && atTop) || mPading < 0) {
				return move(distanceY, true);
			}
		}
		return false;
	}

	/**
	 * With isScroll true (from the finger), move switches between OPEN and OPEN_MAX and flips the
	 * arrow. With isScroll false (from Flinger frames), it finishes releases: OPEN_MAX_RELEASE
	 * becomes UPDATE and calls onUpdate on the first frame, and the other release and update
	 * states close when mPading reaches 0. It always returns true.
	 */
	private boolean move(float distanceY, boolean isScroll) {
		// During a refresh a further pull down is swallowed, while an upward scroll switches to
		// UPDATE_SCROLL so the bar can be pushed closed.
		if (mState == STATE_UPDATE) {
			if (distanceY < 0) {
				return true;
			} else {
				if (isScroll) {
					mState = STATE_UPDATE_SCROLL;
				}
			}
		}
		// In UPDATE_SCROLL, pulling down stops once the bar is fully shown.
		if (mState == STATE_UPDATE_SCROLL && distanceY < 0 && -mPading >= PullView.MAX_LENGHT) {
			return true;
		}
		// The cast truncates toward zero, and the clamp stops the content from moving above its
		// rest position.
		mPading = (int) (mPading + distanceY);
		if (mPading > 0) {
			mPading = 0;
		}
		updateBg(Math.abs(mPading));
		if (isScroll) {
			switch (mState) {
				case STATE_CLOSE:
					if (mPading < 0) {
						mState = STATE_OPEN;
					}
					break;
				case STATE_OPEN:
					if (Math.abs(mPading) >= MAX_LENGHT) {
						mState = STATE_OPEN_MAX;
						mArrow.clearAnimation();
						mArrow.startAnimation(mFlipAnimation);
					} else if (mPading == 0) {
						mState = STATE_CLOSE;
					}
					break;
				case STATE_OPEN_RELEASE:
				case STATE_OPEN_MAX_RELEASE:
					if (isScroll) {
						if (Math.abs(mPading) >= MAX_LENGHT) {
							mState = STATE_OPEN_MAX;
							mArrow.clearAnimation();
							mArrow.startAnimation(mFlipAnimation);
						} else if (Math.abs(mPading) < MAX_LENGHT) {
							mState = STATE_OPEN;
							mArrow.clearAnimation();
							mArrow.startAnimation(mReverseFlipAnimation);
						} else if (mPading == 0) {
							mState = STATE_CLOSE;
						}
					} else {
						if (mPading == 0) {
							mState = STATE_CLOSE;
						}
					}
					invalidate();
					break;
				case STATE_OPEN_MAX:
					if (Math.abs(mPading) < MAX_LENGHT) {
						mState = STATE_OPEN;
						mArrow.clearAnimation();
						mArrow.startAnimation(mReverseFlipAnimation);
					}
					break;

				case STATE_UPDATE:
					if (mPading == 0) {
						mState = STATE_CLOSE;
					}
					invalidate();
					break;
			}
		} else {
			if (mState == STATE_OPEN_MAX_RELEASE) {
				// onUpdate fires once, because the state leaves OPEN_MAX_RELEASE on this first
				// frame.
				mState = STATE_UPDATE;
				if (mUpdateHandle != null) {
					mUpdateHandle.onUpdate();
				}
			} else if (mState == STATE_UPDATE && mPading == 0) {
				mState = STATE_CLOSE;
			} else if (mState == STATE_OPEN_RELEASE && mPading == 0) {
				mState = STATE_CLOSE;
			} else if (mState == STATE_UPDATE_SCROLL && mPading == 0) {
				mState = STATE_CLOSE;
			}
			invalidate();
		}
		return true;
	}

	private void updateBg(int right) {

	}

	/**
	 * Moves both children with offsetTopAndBottom to match mPading without a new layout pass: the
	 * content's top goes to -mPading and the bar's top to -MAX_LENGHT - mPading. Example:
	 * MAX_LENGHT 150 and mPading -60 put the content's top at 60 and the bar's top at -90.
	 */
	private void updateView() {
		View update = getChildAt(0);
		View view = getChildAt(1);
		if (update != null) {
			switch (mState) {
				case STATE_CLOSE:
					if (update.getVisibility() != View.INVISIBLE) {
						update.setVisibility(View.INVISIBLE);
					}
					// Closing puts the content back at top 0.
					view.offsetTopAndBottom(-view.getTop());
					break;

				case STATE_OPEN:
				case STATE_OPEN_RELEASE:
					int top = view.getTop();
					view.offsetTopAndBottom(-mPading - top);
					if (update.getVisibility() != View.VISIBLE) {
						update.setVisibility(View.VISIBLE);
					}
					mArrow.setVisibility(View.VISIBLE);
					mArrow.setImageResource(R.drawable.pullview_pre);
					top = update.getTop();
					update.offsetTopAndBottom(-MAX_LENGHT - mPading - top);
					mTitle.setText("下拉刷新");
					break;
				case STATE_OPEN_MAX:
				case STATE_OPEN_MAX_RELEASE:
					top = view.getTop();
					view.offsetTopAndBottom(-mPading - top);
					if (update.getVisibility() != View.VISIBLE) {
						update.setVisibility(View.VISIBLE);
					}
					mArrow.setVisibility(View.VISIBLE);
					mArrow.setImageResource(R.drawable.pullview_pred);
					top = update.getTop();
					update.offsetTopAndBottom(-MAX_LENGHT - mPading - top);
					mTitle.setText("松开刷新");
					break;
				case STATE_UPDATE:
				case STATE_UPDATE_SCROLL:
					top = view.getTop();
					view.offsetTopAndBottom(-mPading - top);
					top = update.getTop();
					mArrow.clearAnimation();
					mArrow.setImageResource(R.drawable.pullview_loading);
					mTitle.setText("正在加载\n");
					update.offsetTopAndBottom(-MAX_LENGHT - mPading - top);
					if (update.getVisibility() != View.VISIBLE) {
						update.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}
			invalidate();
		}
	}

	/**
	 * Lays out the children from mPading so that a layout pass keeps the current pull; the bar
	 * gets height MAX_LENGHT directly above the content, and the content spans this view's
	 * measured height.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View update = null;
		View view = null;
		try {
			update = getChildAt(0);
			view = getChildAt(1);
			update.layout(0, -MAX_LENGHT - mPading, this.getMeasuredWidth(), -mPading);
			view.layout(0, -mPading, this.getMeasuredWidth(), this.getMeasuredHeight() - mPading);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Called when the refresh finishes: if the bar is open it animates mPading to 0, and the
	 * Flinger's final frame sets STATE_CLOSE through move.
	 */
	public void endUpdate() {
		if (mPading != 0) {
			scrollToClose();
		} else {
			mState = STATE_CLOSE;
		}
	}

	/**
	 * Shows the bar in the refresh state without a pull and without calling onUpdate; the children
	 * move only when the posted updateView runs 10 ms later.
	 */
	public void update() {
		mPading = -MAX_LENGHT;
		mState = STATE_UPDATE_SCROLL;
		this.postDelayed(new Runnable() {

			@Override
			public void run() {
				updateView();
			}
		}, 10);
	}

	/**
	 * Marks a refresh without moving the bar, so mPading stays as it is.
	 */
	public void updateWithoutOffset() {
		mState = STATE_UPDATE_SCROLL;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		event.getAction();
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		return super.onTouchEvent(event);
	}

	/**
	 * The Scroller runs x from 0 to -distance, and each frame passes the change since the previous
	 * frame to move and then repositions the children. Example: a distance of 60 steps x from 0 to
	 * -60, so mPading rises by 60 in total.
	 */
	private class Flinger implements Runnable {
		/**
		 * Tracks the decay of a fling scroll
		 */
		private Scroller mScroller;

		/**
		 * X value reported by mScroller on the previous fling
		 */
		private int mLastFlingX;
		private boolean mIsStart;

		public Flinger() {
			mScroller = new Scroller(getContext());
		}

		private void startCommon() {
			// Drops a pending frame so two animations never run at once.
			removeCallbacks(this);
		}

		public void startUsingDistance(int distance, int dur) {
			// A zero distance becomes -1, which moves mPading one pixel further open rather than
			// not at all.
			if (distance == 0) {
				distance--;
			}
			startCommon();
			mLastFlingX = 0;
			mScroller.startScroll(0, 0, -distance, 0, dur);
			// Set before the first frame so dispatchTouchEvent bypasses the detector until run
			// finishes.
			mIsAutoScroller = true;
			post(Flinger.this);
		}

		@Override
		public void run() {

			final Scroller scroller = mScroller;
			boolean more = scroller.computeScrollOffset();
			final int x = scroller.getCurrX();

			// delta is positive when the distance is positive, so moving toward closed raises
			// mPading.
			int delta = mLastFlingX - x;
			move(delta, false);
			updateView();
			// If we're not at the target, schedule a new message to keep the
			// scroll
			// going some time in the future
			if (more) {
				mLastFlingX = x;
				post(this);
			} else {
				mIsAutoScroller = false;
				removeCallbacks(Flinger.this);
			}
		}
	}

}
