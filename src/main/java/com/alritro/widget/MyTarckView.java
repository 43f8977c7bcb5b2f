/*
 * Records a finger-drawn path, then flies the shared track ball image along the recorded points. A
 * press clears the old path and stops any flight. Each move of at least 20 px adds a point, and
 * release adds the last point and starts the flight. The handler plays one straight,
 * constant-speed segment per message. For each segment, lx and ly hold a direction value that the
 * getters expose. The path, the animator set and the flight flags are static, so other code and
 * instances share them.
 */
package com.alritro.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alritro.activity.FreeFlyActivity;
import com.alritro.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MyTarckView extends View {
	private float x, y;
	private static int X = MyApplication.height;// 屏幕宽
	private static int Y = MyApplication.width;// 屏幕高
	/**
	 * Seconds a move of X pixels takes. touchDown turns this into Translate_Speed in pixels per
	 * millisecond.
	 */
	public static double Translate_Time = 3;
	private double Translate_Speed;
	public static Path mPath = new Path();
	private static final float TOUCH_TOLERANCE = 20;
	private float preY, preX;
	private Point mPoint;
	/**
	 * Number of points in positionlist after each touch step. A flight needs at least three.
	 */
	public int count;
	public List<Point> positionlist = new ArrayList<Point>();
	private final Paint mGesturePaint = new Paint();
	private int view_w;
	private int view_h;
	private int balldp = 15;
	private int ballsizedp = 20;
	private int segmentIndex = 0;
	private float lx = 128;
	private float ly = 128;
	private float distancetime;
	public static boolean isflying;
	private ImageView trackBall = FreeFlyActivity.trackball;
	private float ballpx;
	static AnimatorSet animatorSet = new AnimatorSet();
	/**
	 * Cleared by endAnimer, so ending the current segment does not chain into the next one.
	 */
	public static boolean animend;
	public static float ballsizepx;
	/**
	 * Each 291 message animates the segment from point segmentIndex to point segmentIndex+1. Its
	 * end listener posts the next message, so segments always play in order, one at a time.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 291) {
				FreeFlyActivity.trackball.setVisibility(View.VISIBLE);
				animatorSet = new AnimatorSet();

				if (count >= 3) {

					Point mStartPoint;
					Point mEndPoint;
					mStartPoint = positionlist.get(segmentIndex);
					mEndPoint = positionlist.get(segmentIndex + 1);

					lx = mEndPoint.x - mStartPoint.x;
					ly = mEndPoint.y - mStartPoint.y;

					float distance = (float) Math.sqrt(lx * lx + ly * ly);

					// Duration in ms. With X = 1920 and Translate_Time 3, the speed is 0.64 px/ms,
					// so a 100 px segment lasts 156 ms.
					distancetime = (int) (distance / Translate_Speed);

					// The x step is scaled by its share of the segment length and offset by 128.
					// The byte cast wraps results above 127, so a step of 60 in a 100 px segment
					// gives 204, stored as -52. Steps within 6 px give -128.
					if (lx > 6) {
						if (lx > distance)
							lx = distance;
						lx = (byte) (128 + 127 * lx / distance);

					} else if (lx < -6) {
						if (lx < -distance)
							lx = -distance;
						lx = (byte) (128 + 128 * lx / distance);

					} else {
						lx = -128;
					}

					// Same mapping for y with the sign flipped, so a downward step lowers the
					// value before the byte cast.
					if (ly > 6) {
						if (ly > distance)
							ly = distance;
						ly = (byte) (128 - 128 * ly / distance);

					} else if (ly < -6) {
						if (ly < -distance)
							ly = -distance;
						ly = (byte) (128 - 127 * ly / distance);
					} else {
						ly = -128;
					}

					// Subtracting ballpx centers the ball image on each point.
					ObjectAnimator animatorx = ObjectAnimator.ofFloat(
							FreeFlyActivity.trackball, "translationX",
							new float[] { mStartPoint.x - ballpx,
									mEndPoint.x - ballpx });
					ObjectAnimator animatory = ObjectAnimator.ofFloat(
							FreeFlyActivity.trackball, "translationY",
							new float[] { mStartPoint.y - ballpx,
									mEndPoint.y - ballpx });
					animatorSet.playTogether(animatorx, animatory);

					animatorSet.setDuration((long) (Math.abs(distancetime)));
					animatorSet.setInterpolator(new LinearInterpolator());
					animatorSet.start();

					// The listener is attached after start(). It posts the next segment only if
					// animend is still set. Index count - 2 is the last segment, because count
					// points make count - 1 segments.
					animatorSet.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							if (animend) {
								if (segmentIndex == count - 2) {
									isflying = false;
									initballp();
								} else {
									segmentIndex++;
									handler.sendEmptyMessage(291);
								}
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
				}
			}
		}
	};
	public static boolean isTouched = true;

	public MyTarckView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setDither(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setColor(Color.WHITE);
		mGesturePaint.setStrokeWidth(balldp);
		float density = getResources().getDisplayMetrics().density;
		// ballsizedp / 2 is integer division (10), so at density 2 ballpx is 20.5.
		ballpx = ballsizedp / 2 * density + 0.5f;
		ballsizepx = ballsizedp * density + 0.5f;

	}

	public MyTarckView(Context context) {
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are clamped to the size stored by onMeasure, so recorded points stay inside
		// the view.
		x = event.getX();
		y = event.getY();
		if (x > view_w) {
			x = view_w;
		}
		if (y > view_h) {
			y = view_h;
		}
		if (x <= 0) {
			x = 0;
		}
		if (y <= 0) {
			y = 0;
		}

		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new press stops any flight and clears the old path before recording starts.
				isflying = false;
				endAnimer();
				touchDown();

				break;
			case MotionEvent.ACTION_MOVE:
				touchMove();
				break;
			case MotionEvent.ACTION_UP:
				touchUp();
				break;
			default:
				break;
			}

			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The returned isTouched decides whether this view keeps receiving the gesture.
		return isTouched;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(mPath, mGesturePaint);
	}

	// 手指按下
	private void touchDown() {
		mPath.moveTo(x, y);
		preX = x;
		preY = y;
		count = 1;
		positionlist.clear();
		mPoint = new Point();
		mPoint.set((int) x, (int) y);
		positionlist.add(mPoint);
		segmentIndex = 0;
		// Recomputed on each press, so a change to Translate_Time applies from the next stroke.
		Translate_Speed = X / (Translate_Time * 1000);
	}

	private void touchMove() {
		float dx = Math.abs(x - preX);
		float dy = Math.abs(y - preY);
		// Points closer than TOUCH_TOLERANCE on both axes are skipped. The curve ends at the
		// midpoint of the previous and current points to smooth the line.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(preX, preY, (x + preX) / 2, (y + preY) / 2);
			preX = x;
			preY = y;

			mPoint = new Point();
			mPoint.x = (int) x;
			mPoint.y = (int) y;
			positionlist.add(mPoint);
			count++;
		}
	}

	// 手指抬起
	public void touchUp() {
		// The release point is always added, so a press with no qualifying move gives only two
		// points and no flight.
		mPath.quadTo(preX, preY, x, y);
		mPoint = new Point();
		mPoint.set((int) x, (int) y);
		positionlist.add(mPoint);
		count++;

		startFly();
	}

	public void startFly() {
		if (count >= 3) {
			isflying = true;
			// The ball starts at the first point before the first segment message is sent.
			FreeFlyActivity.trackball.setX(positionlist.get(0).x - ballpx);
			FreeFlyActivity.trackball.setY(positionlist.get(0).y - ballpx);
			animend = true;
			handler.sendEmptyMessage(291);
		}
	}

	// 轨迹清除
	public void cleanTrack() {
		endAnimer();
		mPath.moveTo(0, 0);
		preX = x;
		preY = y;
		count = 1;
		positionlist.clear();
		invalidate();
	}

	public void setTrackValueX(float vx) {
		lx = vx;
	}

	public void setTrackValueY(float vy) {
		ly = vy;
	}

	public float getTrackValueX() {
		return lx;
	}

	public float getTrackValueY() {
		return ly;

	}

	public void endAnimer() {
		// animend goes false before end(), so the end callback posts no further segment.
		animend = false;
		animatorSet.end();
		initballp();
		mPath.reset();
	}

	/**
	 * Resets both direction values to -128, parks the ball at X - ballsizepx, Y - ballsizepx and
	 * hides it.
	 */
	public void initballp() {
		lx = -128;
		ly = -128;
		FreeFlyActivity.trackball.setX(X - ballsizepx);
		FreeFlyActivity.trackball.setY(Y - ballsizepx);
		FreeFlyActivity.trackball.setVisibility(View.GONE);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		view_w = View.MeasureSpec.getSize(widthMeasureSpec);
		view_h = View.MeasureSpec.getSize(heightMeasureSpec);

	}

}
