// Stand-in for the card-reader SDK (a device, served by no registry): lines for the reader's display.
package com.dorvovan.oaf.datahub.device.display;

public class MultiLineAttributes {

    final int seconds;
    final MultiLineAttribute[] lines;

    public MultiLineAttributes(int seconds, MultiLineAttribute[] lines) {
        this.seconds = seconds;
        this.lines = lines;
    }

    public static class MultiLineAttribute {
        final int line;
        final int size;
        final int align;
        final String text;

        public MultiLineAttribute(int line, int size, int align, String text) {
            this.line = line;
            this.size = size;
            this.align = align;
            this.text = text;
        }
    }
}
