/*
 * Event object carrying one boolean active state, set at construction and changeable through
 * setActiv.
 */
package com.quadevex.gallarel_mobile.module.Bean;

public class InnerRoomServerState_Event {

    private boolean isActiv;

    public InnerRoomServerState_Event(boolean isActiv) {
        this.isActiv = isActiv;
    }

    public boolean isActiv() {
        return isActiv;
    }

    public void setActiv(boolean activ) {
        isActiv = activ;
    }
}
