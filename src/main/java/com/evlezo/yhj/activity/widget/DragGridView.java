/*
 * A GridView whose cells can be dragged to a new slot while the cells in between slide over with
 * translate animations. Each ACTION_DOWN installs a DragStartListener as the long-click listener.
 * startDrag floats a scaled bitmap in its own window, and onTouchEvent then moves that image with
 * the finger and calls animateReorder for the cell under it. Drag state is kept in package-visible
 * fields (dragPosition, startPosition, dropPosition, moveLocked, animationTag), and the listener
 * classes built with this grid receive it. A lift, a cancel or a move past topBound or bottomBound
 * removes the image, and finishDrag stores dropPosition and makes the PublishGoodsGridAdapter
 * redraw.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.evlezo.yhj.activity.adapter.PublishGoodsGridAdapter;
import com.evlezo.yhj.image.AppUtils;

/**
 * 定义带拖拽功能的GridView
 */
public class DragGridView extends GridView {

    /**
     * 拖拽的View的首次按下时坐标
     */
    public int downX;
    public int downY;

    /**
     * Set on each ACTION_DOWN together with downX and downY, from the same event coordinates.
     */
    public int rawDownX;
    public int rawDownY;

    /**
     * 拖拽的item在 Adapter中position
     */
    public int dragPosition;

    /**
     * 拖动到了哪个item的Position
     */
    int dropPosition;

    /**
     * 开始拖拽时item的position
     */
    int startPosition;

    /**
     * 用于拖拽的View
     */
    private View dragView = null;

    /**
     * item的高度
     */
    int itemHeight;

    /**
     * item的宽度
     */
    int itemWidth;

    /**
     * 用于获取手机的震动,提示用户
     */
    Vibrator vibrator;
    
    /**
     * 窗体的管理类
     */
    private WindowManager windowManager = null;

    /**
     * 用于拖拽view的参数
     */
    private WindowManager.LayoutParams dragParams = null;

    /**
     * 项目内容顶部的偏移量
     */
    int topBound;

    /**
     * 项目内容底部的偏移量
     */
    int bottomBound;

    /**
     * 该GridView的列数
     */
    private int columnCount = 4;
    
    /**
     * Holds the toString value of the translate animation started for the drop cell in the latest
     * animateReorder pass.
     */
    String animationTag;

    /**
     * 移动动画的执行标识，在动画未执行完之前不再响应下一次动画
     */
    boolean moveLocked = false;
    
     /**
     * 拖动后项目增加移动的标识值
     */
    private int tempPosition;
    
    /**
     * 拖动的正常状态到拖动状态的缩放系数
     */
    private double scaleFactor = 1.2; 
    
    /**
     * GridView格子之间的水平间距，初始化时由dip转换为px
     */
    private int horizontalGap = 10;
    
    /**
     * GridView格子之间的竖直间距
     */
    private int verticalGap = 10;
    
    /**
     * adapter中是否包含前端那个添加按钮
     */
    boolean containAddBtn = false;

    public DragGridView(Context context) {
        super(context);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Called from every constructor. It converts horizontalGap from dip to pixels in place, so
     * each further call would scale the already converted value again.
     */
    public void init(Context context){
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        horizontalGap = AppUtils.dipToPx(context, horizontalGap);
        
    }

    /**
     * 设置该GridView中的Adapter是否包含前端那个添加按钮
     * @param containAddBtn 包含则传入true,不含传入false.
     */
    public void setContainAddBtn(boolean containAddBtn) {
        this.containAddBtn = containAddBtn;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                rawDownX = (int) ev.getX();
                rawDownY = (int) ev.getY();
                
                // Installs a new DragStartListener, built from this down event, as the long-click
                // listener, and replaces the previous one on each press.
                setOnItemClickListener(ev);
                break;
            default:
                break;
        }
        // Returns the default result, so recording the press never takes the gesture away from the
        // grid's usual handling.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        
        // Drag handling applies only while the floating view from startDrag exists and
        // dragPosition is valid. Otherwise the event goes only to the normal grid handling below.
        if (dragView != null && dragPosition != INVALID_POSITION) {

            super.onTouchEvent(ev);

            int x = (int) ev.getX();
            int y = (int) ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    rawDownX = (int) ev.getX();
                    
                    downY = (int) ev.getY();
                    rawDownY = (int) ev.getY();
                    
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Leaving the vertical band between topBound and bottomBound, in grid
                    // coordinates, ends the drag the same way lifting the finger does.
                    if (ev.getY() < topBound || ev.getY() > bottomBound) {
                    	
                        removeDragView();
                        
                        finishDrag(x, y);
                        
                        requestDisallowInterceptTouchEvent(false);
                        
                        break;
                    }

                    // Raw screen coordinates move the overlay, which sits in its own window. x and
                    // y stay in grid coordinates for pointToPosition.
                    updateDragViewPosition((int) ev.getRawX(), (int) ev.getRawY());
                    // While moveLocked is set, the image still follows the finger but no new cell
                    // animations start.
                    if (!moveLocked) {
                        animateReorder(x, y);
                    }
                    int tempPosition = pointToPosition(x, y);
                    if (tempPosition != INVALID_POSITION) {
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    removeDragView();
                    finishDrag(x, y);
                    // Lets parent views intercept touches again now that the drag is over.
                    requestDisallowInterceptTouchEvent(false);
                    break;

            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 侧滑、竖滑
     * @param x
     * @param y
     */
    private void updateDragViewPosition(int x, int y) {
        if (dragView != null) {
            dragParams.alpha = 0.6f;
            // Example: a 120 px wide image and rawX 500 put its left edge at 500 - 60 - 10 = 430,
            // which centres it on the finger with a 10 px shift up and left.
            dragParams.x = x - dragParams.width / 2 - 10;
            dragParams.y = y - dragParams.height / 2 - 10;
            windowManager.updateViewLayout(dragView, dragParams);
        }
    }

    /**
     * 完成拖拽
     * 
     * @param x
     * @param y
     */
    private void finishDrag(int x, int y) {
        
        // The drop cell is the one under the lift point. If no cell is there, INVALID_POSITION is
        // stored.
        int tempPosition = pointToPosition(x, y);
        // A drop onto the last adapter item while the add button is shown leaves dropPosition
        // unchanged; the adapter is still notified, so the cells are drawn afresh.
        if (tempPosition == getCount() - 1 && containAddBtn) {
            tempPosition = dropPosition;
        }
        
        dropPosition = tempPosition;
        
            // The cast is unchecked, so the grid must hold a PublishGoodsGridAdapter or a
            // ClassCastException is thrown.
            PublishGoodsGridAdapter adapter = (PublishGoodsGridAdapter) getAdapter();
            // Sets drag to enabled in the adapter, the opposite of stopEditing, and the notify
            // makes the grid rebuild its cells from the adapter.
            adapter.setDragEnabled(true);
            adapter.notifyDataSetChanged();
            
    }

    public void setOnItemClickListener(MotionEvent ev){
        setOnItemLongClickListener(new DragStartListener(this, ev));
    }
    
   
    /**
     * 开始拖拽
     * 
     * @param bm
     * @param x
     * @param y
     */
    public void startDrag(Bitmap bm, int x, int y) {
        // Any earlier floating image is removed first, so at most one drag window exists at a
        // time.
        removeDragView();
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 得到preview左上角相对于整个屏幕的坐标
        dragParams.width = (int) (scaleFactor * bm.getWidth());
        dragParams.height = (int) (scaleFactor * bm.getHeight());
        // Example: a 100 x 80 bitmap gives a 120 x 96 window. A point at (400, 300) puts its
        // corner at (400 - 60 - 10, 300 - 48 - 15) = (330, 237).
        dragParams.x = x - dragParams.width / 2 - 10;
        dragParams.y = y - dragParams.height / 2 - 15;

        // The overlay is neither focusable nor touchable, so it takes no input and the finger's
        // events keep reaching this grid. The screen stays on while it shows.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);
        // "window" is the value of Context.WINDOW_SERVICE. The manager kept here is the one that
        // updateDragViewPosition and removeDragView use later.
        windowManager = (WindowManager) getContext().getSystemService("window");
        windowManager.addView(iv, dragParams);
        // dragView becomes non-null only here, and that is what switches onTouchEvent into drag
        // handling.
        dragView = iv;
    }

    /**
     * 移除正在拖拽的View
     */
    private void removeDragView() {
        if (dragView != null) {
            // The view has to be removed through the same WindowManager that added it in
            // startDrag.
            windowManager.removeView(dragView);
            
            dragView = null;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. AT_MOST with it lets the grid measure to the full height of all its
        // rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 停止编辑模式
     */
    final void stopEditing() {
        ((PublishGoodsGridAdapter) getAdapter()).setDragEnabled(false);
    }

    /**
     * create an animation
     * @param toX x value
     * @param toY y value
     * @return animation
     */
    public Animation createTranslateAnimation(float toX, float toY) {
        // Offsets are fractions of the view's own size, so toX -1.2 moves a cell left by 1.2 of
        // its width. fillAfter holds the cell at the end point after the 300 ms run.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toY);
        animation.setFillAfter(true);
        animation.setDuration(300);
        
        return animation;
    }

    /**
     * Shifts the items between the dragged position and the position
     * the user is currently hovering over, each with a translate animation.
     * 
     * @param x - X coordinate
     * @param y - Y coordinate
     */
    public void animateReorder(int x, int y) {
        
        int newPosition = pointToPosition(x, y);
        if ((newPosition == getCount()-1) && containAddBtn) { // Can not reorder onto the add button
            return;
        }
        // Nothing is done when the finger is over no cell or is still over the cell being dragged.
        if ((newPosition == INVALID_POSITION) || (newPosition == dragPosition)) {
            return;
        }
        
        dropPosition = newPosition;
        
        // Puts dragPosition back where the drag began, so the offsets below are measured from the
        // start cell each time and not from the last cell hovered.
        if (dragPosition != startPosition) {
            dragPosition = startPosition;
        }
        
        // direction and distance of the move
        int modPos = (dragPosition != startPosition && dragPosition == dropPosition) ? 0 : dropPosition - dragPosition;
        // Since dragPosition now equals startPosition, modPos is dropPosition - dragPosition. It
        // is positive when hovering after the start cell and negative when hovering before it.
        if (modPos != 0) {
            int absPos = Math.abs(modPos);
            if (newPosition == dragPosition) {
                return;
            }
            
            ((ViewGroup) getChildAt(dragPosition)).setVisibility(View.INVISIBLE);
            
            // one cell including the gap, relative to the item size
            float leftMargin = (float) horizontalGap / itemWidth + 1.0f;
            // Example: itemWidth 100 and horizontalGap 20 px give leftMargin 1.2, one cell plus
            // its gap. topMargin is built the same way from verticalGap and itemHeight. A zero
            // item size makes the float division give Infinity.
            float topMargin = (float) verticalGap / itemHeight + 1.0f;
            // each valid view which has to move for one dragged view position
            for (int pos = 0; pos < absPos; pos++) {
                float gridLeft;
                float gridTop;
                if (modPos > 0) {
                    
                    tempPosition = dragPosition + pos + 1;
                    
                    // A cell's row is position / columnCount, so with 4 columns positions 0 to 3
                    // are row 0. The column tests use the literal 4.
                    if (dragPosition / columnCount == tempPosition / columnCount) {
                        gridTop = 0.0f;
                        gridLeft = -leftMargin;
                    } else if (tempPosition % 4 == 0) {
                        // first item of a row moves to the end of the row above
                        gridLeft = 3.0f * leftMargin;
                        gridTop = -topMargin;
                    } else {
                        gridTop = 0.0f;
                        gridLeft = -leftMargin;
                    }
                } else {
                    
                    // Example dragging 5 onto 2: cell 4 shares row 1 with cell 5 and moves right,
                    // cell 3 ends row 0 and moves down a row and three cells left, and cell 2
                    // moves right.
                    tempPosition = dragPosition - pos - 1;
                    
                    if (dragPosition / columnCount == tempPosition / columnCount) {
                        gridTop = 0.0f;
                        gridLeft = leftMargin;
                    } else if ((tempPosition + 1) % 4 == 0) {
                        // last item of a row moves to the start of the row below
                        gridTop = topMargin;
                        gridLeft = -3.0f * leftMargin;
                    } else {
                        gridTop = 0.0f;
                        gridLeft = leftMargin;
                    }
                }
                
                // getChildAt takes a child index, which equals the adapter position only while the
                // first visible item is position 0.
                ViewGroup container = (ViewGroup) getChildAt(tempPosition);
                
                Animation animation = createTranslateAnimation(gridLeft,gridTop);
                
                container.startAnimation(animation);
                
                // Only the drop cell's animation is recorded in animationTag.
                if (tempPosition == dropPosition) {
                    animationTag = animation.toString();
                }
                
                animation.setAnimationListener(new DragGridAnimationListener(this));
            }
            
            
        }
    }

}
