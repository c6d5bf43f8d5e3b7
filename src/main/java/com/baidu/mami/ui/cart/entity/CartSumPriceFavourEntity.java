/*
 * Carries the discount label for one entry: an id, a flag saying whether to show the text, and two
 * text pieces. The flag and the texts are separate fields; nothing here hides the text when the
 * flag is false.
 */
package com.baidu.mami.ui.cart.entity;

public class CartSumPriceFavourEntity {

    private String id;
    /**
     * Defaults to false, so the text stays hidden until this is set.
     */
    private boolean showFavourText;
    private String favourText;
    /**
     * Only stored. Nothing here joins it with `favourText`.
     */
    private String favourTextPrix;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowFavourText() {
        return showFavourText;
    }

    public void setShowFavourText(boolean showFavourText) {
        this.showFavourText = showFavourText;
    }

    public String getFavourText() {
        return favourText;
    }

    public void setFavourText(String favourText) {
        this.favourText = favourText;
    }

    public String getFavourTextPrix() {
        return favourTextPrix;
    }

    public void setFavourTextPrix(String favourTextPrix) {
        this.favourTextPrix = favourTextPrix;
    }

}
