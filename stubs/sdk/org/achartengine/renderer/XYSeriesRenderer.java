// Stand-in for achartengine (a chart renderer, served by no registry): how one line is drawn.
package org.achartengine.renderer;

public class XYSeriesRenderer {

    int color = 0xFF000000;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
