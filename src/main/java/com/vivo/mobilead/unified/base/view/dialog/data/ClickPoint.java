package com.vivo.mobilead.unified.base.view.dialog.data;

// Where a click on a dialog happened, on the screen
public class ClickPoint {
    private final int x;
    private final int y;

    public ClickPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
