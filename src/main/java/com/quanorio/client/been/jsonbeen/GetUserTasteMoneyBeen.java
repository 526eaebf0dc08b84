/*
 * Wraps a single TasteEnableMoney String; it starts null and holds exactly the text last given to
 * its setter.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetUserTasteMoneyBeen {
    private String TasteEnableMoney;

    public final String getTasteEnableMoney() {
        return TasteEnableMoney;
    }

    public final void setTasteEnableMoney(String TasteEnableMoney) {
        this.TasteEnableMoney = TasteEnableMoney;
    }
}
