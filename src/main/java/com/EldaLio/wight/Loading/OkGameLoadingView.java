/*
 * Draws a looping loading animation centred in the view: a 60 px ring left of centre, a K made of
 * a vertical line and an open chevron, and up to three dots 60 px apart. shape selects the stage.
 * On a stage's first frame, draw finds running false, sets it and starts that stage's animator or
 * worker. Their listeners write the package-visible fields (arcSweep, shrink, the offsets and the
 * lifts) and invalidate. Moving to another stage takes setCurrentShape after running is cleared.
 * startLoading leaves NORMAL and keeps a 10 ms redraw loop going until the view is detached.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//弹跳
//运动
//消失
public class OkGameLoadingView extends View {
    /**
     * Seeded from the display size in init and replaced by the exact measured size in onMeasure;
     * the centre is half of each.
     */
    private int screenWidth;
    private int screenHeight;
    private int centerX, centerY;


    // 基准线
    private int baseY;

    /**
     * One interpolator is shared by every animator, so every stage eases out the same way.
     */
    private Interpolator interpolator = new DecelerateInterpolator();

    /**
     * The colour is not reset per frame. Stages that don't set it, such as K_TO_POINT, draw in the
     * last colour set: red from init until a stage sets white, and white from then on.
     */
    private Paint paint = null;
    public OkGameLoadingView(Context context) {
        this(context, null);
    }

    public OkGameLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public OkGameLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (context != null) {

            // Until onMeasure runs, the figure is centred on the screen's centre.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            centerX = screenWidth / 2;
            centerY = screenHeight / 2;
            baseY=centerY;
            paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(10);
            paint.setStrokeJoin(Paint.Join.ROUND);

            path = new Path();
        }
    }

    /**
     * The current stage; NORMAL draws the still logo and starts nothing.
     */
    ShapeState shape = ShapeState.NORMAL;

    private Path path;


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing is drawn while the view is hidden or gone. No stage animation starts then
        // either, since starting happens inside these cases.
        if (getVisibility() == VISIBLE) {
            switch (shape) {
                case NORMAL:
                    paint.setColor(Color.WHITE);
                    // 画圆
                    paint.setStyle(Paint.Style.STROKE);
                    // The ring's box is 60 px square and centred 60 px left of centre on centerY,
                    // the same spot where the left dot is drawn.
                    canvas.drawArc(new RectF(centerX - 90, centerY - 30, centerX - 30, centerY + 30), 0, arcSweep, false, paint);// 设置个新的长方形，扫描测量

                    //画竖线
                    paint.setStyle(Paint.Style.FILL);
                    // The K is a 60 px vertical line at centerX (halfSpan each way) plus a
                    // chevron. The chevron runs from (centerX+60, centerY-30) in to (centerX+25,
                    // centerY) and back out to (centerX+60, centerY+30).
                    canvas.drawLine(centerX, centerY - halfSpan, centerX, centerY + halfSpan, paint);

                    //画后面的所弯曲的线
                    paint.setStyle(Paint.Style.STROKE);
                    path.reset();// 重设path
                    path.moveTo(centerX + tipOuter, centerY - halfSpan);
                    path.lineTo(centerX + tipInset, centerY);
                    path.lineTo(centerX + tipOuter, centerY + halfSpan);
                    canvas.drawPath(path, paint);
                    break;
                case O_TO_POINT:

                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawLine(centerX, centerY - halfSpan, centerX, centerY + halfSpan, paint);
                        path.reset();
                        path.moveTo(centerX + tipOuter, centerY - halfSpan);
                        path.lineTo(centerX + tipInset, centerY);
                        path.lineTo(centerX + tipOuter, centerY + halfSpan);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawPath(path, paint);

                    // The first frame of this stage only starts the ring animation; later frames
                    // draw the ring with the animated sweep.
                    if (!running) {
                        running = true;
                        startArcShrink();
                    } else {
                        paint.setColor(Color.WHITE);
                        // 画圆
                        paint.setStyle(Paint.Style.STROKE);

                        canvas.drawArc(new RectF(centerX - 90, centerY - 30, centerX - 30, centerY + 30), arcStart, arcSweep, false, paint);// 设置个新的长方形，扫描测量
                    }
                    break;
                case O_POINT_MOVE_TO_CENTER:
                    //画竖线
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawLine(centerX, centerY - halfSpan, centerX, centerY + halfSpan, paint);

                    //画后面的所弯曲的线
                    path.reset();// 重设path
                    path.moveTo(centerX + tipOuter, centerY - halfSpan);
                    path.lineTo(centerX + tipInset, centerY);
                    path.lineTo(centerX + tipOuter, centerY + halfSpan);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, paint);

                    if (!running) {
                        running = true;
                        startPointMove();
                    } else {
                        //画一个小点点
                        paint.setStyle(Paint.Style.FILL);
                        // The dot starts where the ring was and shifts left by pointOffset;
                        // startPointMove's animator runs from 0 to 10.
                        canvas.drawCircle(centerX-60-pointOffset, baseY, 10, paint);
                    }
                    break;
                case O_POINT_BOUNCE_K_STOP:
                    //画竖线
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawLine(centerX, centerY - halfSpan, centerX, centerY + halfSpan, paint);

                    //画后面的所弯曲的线
                    path.reset();// 重设path
                    path.moveTo(centerX + tipOuter, centerY - halfSpan);
                    path.lineTo(centerX + tipInset, centerY);
                    path.lineTo(centerX + tipOuter, centerY + halfSpan);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, paint);
                    if (!running) {
                        running = true;
                        startKStopBounce();
                    } else {
                        //画一个小点点
                        paint.setStyle(Paint.Style.FILL);
                        // Only the left dot bounces here, to baseY - offsetLeft, while the K stays
                        // still.
                        canvas.drawCircle(centerX-60, baseY-offsetLeft, 10, paint);
                    }

                    break;
                case K_TO_POINT:

                    //画点点
                    paint.setStyle(Paint.Style.FILL);
                    // The left dot is drawn every frame, raised by lineOffset, while the K beside
                    // it collapses.
                    canvas.drawCircle(centerX-60, baseY-lineOffset, 10, paint);
                    if (!running) {
                        running = true;
                        startKToPoint();
                    } else {
                        if (dotsMerged) {
                            paint.setStyle(Paint.Style.FILL);
                            // Once merged, the middle and right dots appear at the same height as
                            // the left dot, since baseY equals centerY.
                            canvas.drawCircle(centerX, centerY - lineOffset, 10, paint);
                            canvas.drawCircle(centerX + 60, centerY - lineOffset, 10, paint);
                        } else{
                            paint.setStyle(Paint.Style.FILL);
                            // As shrink grows, the line's ends close in and the chevron's apex
                            // moves right while its ends flatten. At 30 the line is a single point
                            // and the chevron is a flat segment from centerX+55 to centerX+60 on
                            // centerY.
                            canvas.drawLine(centerX, centerY - halfSpan + shrink, centerX, centerY + halfSpan - shrink, paint);
                            path.reset();
                            path.moveTo(centerX + tipOuter, centerY - 30 + shrink);
                            path.lineTo(centerX + tipInset + shrink, centerY);
                            path.lineTo(centerX + tipOuter, centerY + 30 - shrink);
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawPath(path, paint);
                        }
                    }

                    break;
                case K_DISAPPEAR_LOADING:
                    paint.setStyle(Paint.Style.FILL);
                    // On the first frame, the three dots sit on the baseline at x = centre -60, 0
                    // and +60 before the bounce starts.
                    if (!running) {
                        canvas.drawCircle(centerX - 60, baseY, 10, paint);
                        canvas.drawCircle(centerX, baseY, 10, paint);
                        canvas.drawCircle(centerX + 60, baseY, 10, paint);

                        running = true;
                        startDisappearBounce();
                    }  else{
                        canvas.drawCircle(centerX - 60, baseY-offsetLeft, 10, paint);
                        canvas.drawCircle(centerX, baseY-offsetMiddle, 10, paint);
                        canvas.drawCircle(centerX + 60, baseY-offsetRight, 10, paint);

                    }

                    break;
                case POINT_LOADING:
                    paint.setStyle(Paint.Style.FILL);

                    if (!running) {
                        canvas.drawCircle(centerX - 60, baseY, 10, paint);
                        canvas.drawCircle(centerX, baseY, 10, paint);
                        canvas.drawCircle(centerX + 60, baseY, 10, paint);
                        running = true;
                        startPointLoading();
                    }else{
                        canvas.drawCircle(centerX - 60, baseY-offsetLeft, 10, paint);
                        canvas.drawCircle(centerX, baseY-offsetMiddle, 10, paint);
                        canvas.drawCircle(centerX + 60, baseY-offsetRight, 10, paint);

                    }

                    break;
                case POINT_MOVE_TO_RIGHT:
                    // The first frame of this stage draws nothing. Later frames move the left dot
                    // right by leftShift and lift the middle dot 1.2 times as far as the right
                    // one.
                    if (!running) {
                        running = true;
                        startMoveToRight();
                    } else {
                        canvas.drawCircle(centerX - 60+leftShift, baseY, 10, paint);
                        canvas.drawCircle(centerX, baseY - shift*(1.2f), 10, paint);
                        canvas.drawCircle(centerX + 60, baseY - shift, 10, paint);
                    }


                    break;
                case POINT_TO_O:
                    paint.setStyle(Paint.Style.FILL);
                    // The middle and right dots are drawn every frame, lifted by the amounts
                    // ArcSpinListener derives from the sweep.
                    canvas.drawCircle(centerX, baseY - middleLift, 10, paint);
                    canvas.drawCircle(centerX + 60, baseY - rightLift, 10, paint);

                    if (running) {
                        paint.setColor(Color.WHITE);
                        // 画圆
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawArc(new RectF(centerX - 90, centerY - 30, centerX - 30, centerY + 30), arcStart, arcSweep, false, paint);
                    } else {
                        running = true;
                        startArcSpin();
                    }

                    break;
                case POINT_TO_K:
                    paint.setColor(Color.WHITE);
                    // 画圆
                    paint.setStyle(Paint.Style.STROKE);
                    // The full ring is drawn every frame while the K grows beside it.
                    canvas.drawArc(new RectF(centerX - 90, centerY - 30, centerX - 30, centerY + 30), 0, 360, false, paint);
                    if (!running) {
                        running = true;
                        startShrinkToK();
                    } else {

                        //画竖线
                        paint.setStyle(Paint.Style.FILL);
                        // shrink counts down from 30 to 0 in emitShrinkProgress, so the line grows
                        // from a point to 60 px. Over the same steps the chevron's apex moves left
                        // from centerX+55 to centerX+25.
                        canvas.drawLine(centerX , centerY + shrink - 30, centerX , centerY -shrink + 30, paint);
                        path.reset();
                        path.moveTo(centerX + tipOuter, centerY - 30);
                        path.lineTo(centerX + tipInset + shrink, centerY);
                        path.lineTo(centerX + tipOuter, centerY + 30);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawPath(path, paint);
                    }

                    break;

            }

        }
    }

    /**
     * Read only by POINT_MOVE_TO_RIGHT: leftShift moves the left dot right, shift lifts the right
     * dot, and 1.2 times shift lifts the middle dot.
     */
    int leftShift;
    int shift;
    private void startDisappearBounce() {
        // bounceHeight (200) is the peak offset in pixels; the duration is shortDuration.
        animateRange(0, bounceHeight, shortDuration, new BounceUpdateListener(this), new DisappearFinishCallback(this));
    }


    /**
     * How far left the dot has moved in O_POINT_MOVE_TO_CENTER.
     */
    int pointOffset;
    /**
     * Counts down on a new thread and delivers each step on the main thread to
     * ShrinkToKSubscriber. The subscriber redraws on each step and, at the end, hands over to
     * O_TO_POINT.
     */
    private void startShrinkToK() {
        Observable
                .create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        emitShrinkProgress(subscriber);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShrinkToKSubscriber(this));
    }

    /**
     * Runs on the worker thread: 30 steps of one each, from halfSpan down to 0, one every
     * frameDelay ms, about 300 ms in all. An interrupted sleep only shortens that step.
     */
    private void emitShrinkProgress(Subscriber<? super Object> subscriber) {
        shrink = halfSpan;
        while (shrink > 0) {
            shrink--;
            // Reachable only when halfSpan is not a whole number; it stops the count at zero.
            if (shrink < 0.0F) {
                shrink = 0.0F;
            }
            try {
                Thread.sleep(frameDelay);
            } catch (InterruptedException ex) {
                // Intentionally ignored
            }
            subscriber.onNext(shrink);
        }
        subscriber.onCompleted();
    }

    boolean completed = false;
    boolean cancelled = false;
    /**
     * Lifts of the middle and right dots in POINT_TO_O, set by ArcSpinListener.
     */
    float middleLift;
    float rightLift;
    private void startArcSpin() {
        // Runs 1 to 360 over 200 ms, then repeats three times in reverse (up, down, up, down), 800
        // ms in all before the end listener fires.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 360.0F);

        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(200L);
        valueAnimator.setRepeatCount(3);

        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ArcSpinListener(this));
        valueAnimator.start();

         /*
	     * AnimatorListener当中，接口实现函数onAnimationEnd()可以在所有重复结束后执行动作
	     */
        valueAnimator.addListener(new ArcSpinEndListener(this));
    }

    /**
     * Duration in ms of one pass of most stage animators; those that reverse once take twice as
     * long.
     */
    int shortDuration = 200;

    /**
     * Peak lift in px of the bounces built with animateRange.
     */
    int bounceHeight = 200;

    /**
     * Pause in ms between the shrink steps in emitShrinkProgress.
     */
    private long frameDelay = 10;


    private float arcStart = 0;

    /**
     * Ring sweep in degrees, where 360 is a full circle; ArcSpinListener pins it at 360 once the
     * value passes 350.
     */
    float arcSweep = 360;

    /**
     * Half the K's line height in px, and the start value of shrink in POINT_TO_K.
     */
    private float halfSpan = 30;

    /**
     * Horizontal offset of the chevron's apex from centerX.
     */
    private int tipInset = 25;

    /**
     * Volatile because emitShrinkProgress writes it on a worker thread while draw reads it on the
     * main thread; KToPointUpdateListener also writes it on the main thread.
     */
    volatile float shrink = 0;

    /**
     * Horizontal offset of the chevron's ends from centerX.
     */
    private int tipOuter = 60;

    /**
     * Upward lift in px of the dots in K_TO_POINT, equal to shrink there.
     */
    float lineOffset = 0;


     /**
      * Set at 36 by KToPointUpdateListener. It switches K_TO_POINT from the collapsing K to three
      * dots and makes that listener cancel its animator.
      */
     boolean dotsMerged = false;

    /**
     * Set once the spin passes 350 degrees; from then on the ring stays whole.
     */
    boolean arcFinished = false;

    private void startKToPoint() {
        // Rises 0 to 37 and would then reverse. KToPointUpdateListener cancels it soon after 36, so
        // the reverse pass hardly plays.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 37);

        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(shortDuration);
        valueAnimator.setRepeatCount(1);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new KToPointUpdateListener(this));
        valueAnimator.start();
        valueAnimator.addListener(new KToPointEndListener(this));
    }

    /**
     * The left dot leads this 0-to-200-and-back bounce.
     */
    private void startPointLoading() {
        animateRange(0, bounceHeight, shortDuration, new SpreadUpdateListener(this), new SpreadFinishCallback(this));
    }


    /**
     * Peak lift in px of playStep bounces.
     */
    private int stepBounceHeight = 100;

    /**
     * step 1, 2 or 3 picks the leading dot, which bounces to stepBounceHeight (100) px.
     */
    final void playStep(int step, FinishCallback callback) {
        animateRange(0, stepBounceHeight, shortDuration, new IndexedBounceUpdateListener(this, step), new IndexedBounceFinishCallback(this, step, callback));
    }
    /**
     * Rises from minValue to maxValue over duration ms, then plays back down once; for example, 0
     * to 200 at 200 ms takes 400 ms. Each frame goes to listener and the end goes to callback. If
     * any argument fails the check, nothing runs and callback is never called.
     */
    final void animateRange(int minValue, int maxValue, int duration, final ValueUpdateListener listener, final FinishCallback callback) {
        if (minValue >= 0 && maxValue > 0 && duration > 0 && listener != null && callback != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(minValue, maxValue);
            valueAnimator.setInterpolator(interpolator);
            valueAnimator.setDuration(duration);
            valueAnimator.setRepeatCount(1);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.addUpdateListener(new ValueUpdateAdapter(this, listener));
            valueAnimator.start();
            valueAnimator.addListener(new FinishCallbackAdapter(this, callback));
        }
    }


    /**
     * Runs 0 to 30 once over 200 ms, with no reverse pass.
     */
    private void startMoveToRight() {
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0,30);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(shortDuration);
        valueAnimator.addUpdateListener(new MoveRightUpdateListener(this));
        valueAnimator.start();
        valueAnimator.addListener(new MoveRightEndListener(this));
    }

      /**
       * False means the current stage's animation has not started yet; draw sets it as it starts
       * one. setCurrentShape leaves it alone, so it must be cleared before moving to a stage, as
       * ShrinkToKSubscriber does.
       */
      boolean running = false;


    private void startArcShrink() {

        // The sweep goes from 360 down to 0 and back, 300 ms each way, 600 ms in all.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(360, 0);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(300L);
        valueAnimator.setRepeatCount(1);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ArcShrinkUpdateListener(this));
        valueAnimator.start();
        valueAnimator.addListener(new ArcShrinkEndListener(this));
    }

    private void startPointMove() {
        // Runs 0 to 10 once over 200 ms.
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0,10);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(shortDuration);
        valueAnimator.addUpdateListener(new PointMoveUpdateListener(this));
        valueAnimator.start();
        valueAnimator.addListener(new PointMoveEndListener(this));
    }

    /**
     * Upward lifts in px of the left, middle and right dots, written by the bounce listeners.
     */
    int offsetLeft,offsetMiddle,offsetRight;
    private void startKStopBounce() {
        animateRange(0, bounceHeight, shortDuration, new KStopBounceUpdateListener(this), new KStopBounceFinishCallback(this));
    }

    /**
     * Time in ms that ShrinkToKSubscriber waits before switching to O_TO_POINT.
     */
    int pauseDuration = 280;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // For wrap_content or unspecified sizes the view asks for the screen size in pixels, within
        // the parent's limit, and keeps the centre set in init.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(screenWidth, widthMeasureSpec), MeasureSpec.EXACTLY);
        } else {
            // An exact size, such as match_parent or a fixed size, recentres the figure on the
            // view.
            screenWidth = MeasureSpec.getSize(widthMeasureSpec);
            centerX = screenWidth / 2;
        }
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(screenHeight, heightMeasureSpec), MeasureSpec.EXACTLY);
        } else {
            screenHeight = MeasureSpec.getSize(heightMeasureSpec);
            centerY = screenHeight / 2;
            baseY=centerY;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


     /**
      * Changes the stage and requests a redraw. The new stage's animation starts on the next draw
      * only if running is false.
      */
     final void setCurrentShape(ShapeState shape) {
        this.shape = shape;
        invalidate();
    }

    /**
     * Subscription of the redraw loop, kept so the loop can be stopped.
     */
    private Subscription redraw;

    /*
激活弹跳动画
 */

    public void startLoading() {
        // Only NORMAL is moved on, so calling this mid-sequence keeps the current stage. Any
        // earlier loop is stopped so that only one runs at a time.
        if (shape == ShapeState.NORMAL) setCurrentShape(ShapeState.O_TO_POINT);
        if (redraw != null) redraw.unsubscribe();
        redraw = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // On a new thread, emits every 10 ms until unsubscribed. Each emission invalidates
                // the view on the main thread, so it redraws about 100 times a second whether or
                // not anything changed.
                while (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(true);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        invalidate();
                    }
                });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the redraw loop and its thread.
        if (redraw != null) redraw.unsubscribe();
    }
    /**
     * Stage of the animation, held in shape; NORMAL is the idle logo, and each other value has its
     * own case in draw.
     */
    public enum ShapeState {

        NORMAL,

        O_TO_POINT,
        O_POINT_MOVE_TO_CENTER,
        O_POINT_BOUNCE_K_STOP,
        K_TO_POINT,
        K_DISAPPEAR_LOADING,
        POINT_LOADING,
        POINT_MOVE_TO_RIGHT,
        POINT_TO_O,
        POINT_TO_K
    }

    /**
     * Per-frame callback used by animateRange and playStep.
     */
    interface ValueUpdateListener {

        void onValueUpdate(ValueAnimator valueAnimator);
    }


/**
 * Completion callback passed to animateRange and playStep.
 */
interface FinishCallback
{
    void onFinish();
}

}
