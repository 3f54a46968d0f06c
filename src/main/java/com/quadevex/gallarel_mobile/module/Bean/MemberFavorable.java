/*
 * Groups a card number with two lists of Favorables and a list of TypeLimitBean_CZ, carried as one
 * serializable object with simple accessors.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;
import java.util.List;

public class MemberFavorable implements Serializable {
    private String CARD_NO;
    /**
     * The list setters store the reference passed in, so later changes the caller makes to that
     * list show through the getter. Lists that were never set stay null rather than empty.
     */
    private List<Favorables> FAVORABLE_PC;
    private List<Favorables> FAVORABLE_VC;
    private String IS_LIMIT_PC;
    private List<TypeLimitBean_CZ> TYPE_LIMIE_VC;
    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public List<Favorables> getFAVORABLE_PC() {
        return FAVORABLE_PC;
    }

    public void setFAVORABLE_PC(List<Favorables> FAVORABLE_PC) {
        this.FAVORABLE_PC = FAVORABLE_PC;
    }

    public List<Favorables> getFAVORABLE_VC() {
        return FAVORABLE_VC;
    }

    public void setFAVORABLE_VC(List<Favorables> FAVORABLE_VC) {
        this.FAVORABLE_VC = FAVORABLE_VC;
    }

    public List<TypeLimitBean_CZ> getTYPE_LIMIE_VC() {
        return TYPE_LIMIE_VC;
    }

    public void setTYPE_LIMIE_VC(List<TypeLimitBean_CZ> TYPE_LIMIE_VC) {
        this.TYPE_LIMIE_VC = TYPE_LIMIE_VC;
    }
}
