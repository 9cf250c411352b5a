package com.velnotro.faceapp;

/** One category of the editor's row: its thumbnail and its name. */
public class Model {

    private final int image;
    private final String style;

    public Model(int image, String style) {
        this.image = image;
        this.style = style;
    }

    public int getImage() {
        return image;
    }

    public String getStyle() {
        return style;
    }
}
