/*
 * Collects a handwritten signature for a card payment and hands it back to the caller as PNG bytes
 * in the "buff" extra with RESULT_OK. onCreate reads the display size and stretches the window to
 * it before initComponent builds PaintView, because PaintView sizes its backing bitmap from those
 * window params. Strokes collect in a Path while the finger moves and are drawn into the cached
 * bitmap when it lifts. The hasSigined flag is shared by the view and the confirm button: any
 * touch sets it, clear() resets it, and confirm refuses to save while it is false.
 */
package com.evlezo.yhj.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlezo.yhj.R;
import com.evlezo.yhj.api.order.model.PacketInfo;
import com.evlezo.yhj.api.order.model.ReceiverInfo;

import java.io.ByteArrayOutputStream;

/**
 * pos签字
 */
public class SiginBilActivity extends PosBaseActivity {
    private DisplayMetrics dm;  
    private int width ,height;  
	PaintView paintView;
	private WindowManager.LayoutParams layoutParams;
	private TextView amountText,cardNoText;
	private Button btn1, btn2;
	private PacketInfo tsPacketBean;
	/**
	 * Read by the confirm button; written only by PaintView.onTouchEvent (true) and
	 * PaintView.clear (false).
	 */
	Boolean hasSigined = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // These must be set before initComponent, which copies them into layoutParams that
        // PaintView.init then reads.
        width = dm.widthPixels;  
        height = dm.heightPixels;
        setContentView(R.layout.pay_sign_layout);
		initComponent();
		initData();
		addListener();
	}

	protected void initComponent() {
		amountText = (TextView) findViewById(R.id.pay_sign_amount_text);
		cardNoText = (TextView) findViewById(R.id.pay_sign_card_no);
		btn1 = (Button) findViewById(R.id.pay_sign_reset_btn);
		btn2 = (Button) findViewById(R.id.pay_sign_confirm_btn);
		layoutParams=this.getWindow().getAttributes();  
	    layoutParams.width=width;  
	    layoutParams.height=height;  		    
		this.getWindow().setAttributes(layoutParams);  		
		// Built only after layoutParams holds the screen size; PaintView.init allocates its bitmap
		// from it.
		paintView = new PaintView(this);
		FrameLayout mPaintLayout = (FrameLayout) findViewById(R.id.sign_paint_layout);
		mPaintLayout.addView(paintView);// 动态添加绘画区域
		paintView.requestFocus();
	}

	private void initData() {
		tsPacketBean = (PacketInfo) getIntent().getSerializableExtra("tsPacketBean");
		tsCardPayInfoBean = (ReceiverInfo) getIntent().getSerializableExtra("tsCardPayInfoBean");
		amountText.setText(tsCardPayInfoBean.amount+"");
		// Keeps the first six and last four characters around six asterisks, so a 16-digit number
		// still shows as 16 characters; the card number must have at least six characters or
		// substring throws.
		String cardNo = tsPacketBean.cardNo.substring(0, 6)+"******"+tsPacketBean.cardNo.substring(tsPacketBean.cardNo.length()-4);
		cardNoText.setText(cardNo);
	}
	
	private void addListener(){
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paintView.clear();
			}
		});
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving needs both a touch on the pad and a live cached bitmap; either failure
				// shows a toast and leaves the screen open.
				if(!hasSigined){
					Toast.makeText(SiginBilActivity.this, getString(R.string.sales_slip_no_signature_btn), Toast.LENGTH_SHORT).show();
				}else{
					Bitmap bitmap = paintView.getCachebBitmap();
					byte[] buff = null;
					if (bitmap == null||bitmap.isRecycled()) 
					{
						Toast.makeText(SiginBilActivity.this, getString(R.string.sales_slip_signature_fail), Toast.LENGTH_SHORT).show();
					}
					else  
					{  
						ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				        try  
				        {  
				            // PNG is lossless, so compress ignores the quality value 50 here.
				            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);  
				            buff =  baos.toByteArray();  
				            
				        	/** 传值 **/
							Intent mIntent = new Intent();
							mIntent.putExtra("buff", buff);
							// The result is set before finish() so the caller's onActivityResult
							// receives the bytes.
							setResult(RESULT_OK, mIntent);
				            baos.close();  
				            
				            finish();
				        }  
				        catch (Exception e)  
				        {  
				            e.printStackTrace();  
				            try  
				            {  
				                baos.close();  
				            }  
				            catch (Exception e1)  
				            {  
				            	e1.printStackTrace();  
				            }  
				            // On a compression failure the stream is closed quietly and the
				            // activity stays open for another try.
				            Toast.makeText(SiginBilActivity.this, getString(R.string.sales_slip_signature_fail), Toast.LENGTH_SHORT).show();
				        }  
					}
				}
			}
		});
	}
	
	
	/**
	 * Double-buffered drawing pad: finished strokes live in cachebBitmap, and only the stroke in
	 * progress is drawn from path.
	 */
	class PaintView extends View {
		private Bitmap cachebBitmap;
		public Bitmap getCachebBitmap() {
			return cachebBitmap;
		}

		private Canvas cacheCanvas; // 定义场景，（用来实现双缓冲）
		private Path path; // 路劲（各个点的连线）
		private Paint _paint; // 画笔

		public PaintView(Context context) {
			super(context);

			init();
		}

		private void init() {
			_paint = new Paint(); // 初始化画笔
			_paint.setAntiAlias(true);
			_paint.setStrokeWidth(5);
			_paint.setStyle(Paint.Style.STROKE);
			_paint.setColor(Color.BLACK);
			path = new Path();
			// The bitmap takes 80% of the window height, e.g. a 1280-pixel-high window gives a
			// 1024-pixel-high bitmap.
			cachebBitmap = Bitmap.createBitmap(layoutParams.width,
					(int) (layoutParams.height*0.8), Config.ARGB_8888); // 建立绘图用的内存区域
			cacheCanvas = new Canvas(cachebBitmap); // 利用内存区域创建场景
			cacheCanvas.drawColor(Color.WHITE); // 设置背景色
		}

		public void clear() {
			if (cacheCanvas != null) {
				// 设置画布颜色
				_paint.setColor(Color.WHITE);
				// Paints the whole cached bitmap white, which wipes every committed stroke, then
				// restores the black pen for later strokes.
				cacheCanvas.drawPaint(_paint);
				// 重新设置画笔颜色
				_paint.setColor(Color.BLACK);
				cacheCanvas.drawColor(Color.WHITE);
				invalidate();
				hasSigined = false;
			}
		}

		/**
		 * Committed strokes are drawn first, then the live path on top, so the current stroke
		 * shows before the finger lifts.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(cachebBitmap, 0, 0, null);
			canvas.drawPath(path, _paint);
		}

		/**
		 * The cache only ever grows: with a 720x1024 bitmap and a 720x1100 view, a 720x1100 bitmap
		 * is made and the old one is copied to its top-left corner; a smaller view keeps the
		 * existing bitmap.
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
			int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
			if (curW >= w && curH >= h) {
				return;
			}

			if (curW < w)
				curW = w;
			if (curH < h)
				curH = h;

			Bitmap newBitmap = Bitmap.createBitmap(curW, curH,Config.ARGB_8888);
			Canvas newCanvas = new Canvas();
			newCanvas.setBitmap(newBitmap);
			if (cachebBitmap != null) {
				newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
			}
			cachebBitmap = newBitmap;
			cacheCanvas = newCanvas;
		}

		private float cur_x, cur_y;

		/**
		 * Down starts a new subpath; each move adds a quadratic curve with the previous point as
		 * control and the new point as end; up draws the path into the cache and empties it.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cur_x = x;
				cur_y = y;

				path.moveTo(cur_x, cur_y);
				break;

			case MotionEvent.ACTION_MOVE:
				path.quadTo(cur_x, cur_y, x, y);

				cur_x = x;
				cur_y = y;

				break;

			case MotionEvent.ACTION_UP:
				cacheCanvas.drawPath(path, _paint);
				path.reset();
				break;
			}

			invalidate();
			// Every event, even a single tap, counts as signed.
			hasSigined = true;
			return true;
		}
	}

}
