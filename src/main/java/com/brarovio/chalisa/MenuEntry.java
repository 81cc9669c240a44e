/*
 * A plain holder for one name string, read through getName and set through setName.
 */
package com.brarovio.chalisa;

/**
 * One drawer entry; its name selects the screen, label and icon in MainActivity.
 */
public class MenuEntry {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
