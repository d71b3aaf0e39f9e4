// Stand-in for achartengine (a chart renderer, served by no registry): a view that draws the lines of a chart
// scaled into its bounds and finds the point nearest to the last touch.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private float touchX = -1;
    private float touchY = -1;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    private double[] bounds() {
        double[] b = {Double.MAX_VALUE, -Double.MAX_VALUE, 0, -Double.MAX_VALUE};
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                b[0] = Math.min(b[0], series.getX(i));
                b[1] = Math.max(b[1], series.getX(i));
                b[2] = Math.min(b[2], series.getY(i));
                b[3] = Math.max(b[3], series.getY(i));
            }
        }
        return b;
    }

    private float screenX(double x, double[] b) {
        return (float) (b[1] > b[0] ? (x - b[0]) / (b[1] - b[0]) * getWidth() : getWidth() / 2.0);
    }

    private float screenY(double y, double[] b) {
        return (float) (b[3] > b[2] ? getHeight() - (y - b[2]) / (b[3] - b[2]) * getHeight() : getHeight() / 2.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double[] b = bounds();
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            for (int i = 1; i < series.getItemCount(); i++) {
                canvas.drawLine(screenX(series.getX(i - 1), b), screenY(series.getY(i - 1), b),
                        screenX(series.getX(i), b), screenY(series.getY(i), b), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    public SeriesSelection getCurrentSeriesAndPoint() {
        double[] b = bounds();
        SeriesSelection nearest = null;
        double best = 30 * 30;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double dx = screenX(series.getX(i), b) - touchX;
                double dy = screenY(series.getY(i), b) - touchY;
                if (dx * dx + dy * dy <= best) {
                    best = dx * dx + dy * dy;
                    nearest = new SeriesSelection(s, i, series.getX(i), series.getY(i));
                }
            }
        }
        return nearest;
    }
}
