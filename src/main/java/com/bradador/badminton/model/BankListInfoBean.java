package com.bradador.badminton.model;

/**
 * How a bank is shown: its name, small and large logo URLs and card background colour ("#rrggbb").
 * Filled by AgencyUtils.getBankListInfo from a bank code.
 */
public class BankListInfoBean {

    private String name;
    private String icon;
    private String largeIcon;
    private String backColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }
}
