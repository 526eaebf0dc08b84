/*
 * Holds TypeName, CreateDate and ScoreCount as Strings with plain accessors; nothing here parses
 * the date or the count.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class CoinGetListBeen {
    private String TypeName;
    private String CreateDate;
    /**
     * ScoreCount compared as text misorders numbers: "9".compareTo("12") is positive, so parse
     * before sorting.
     */
    private String ScoreCount;

    public final String getTypeName() {
        return TypeName;
    }

    public final void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public final String getCreateDate() {
        return CreateDate;
    }

    public final void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public final String getScoreCount() {
        return ScoreCount;
    }

    public final void setScoreCount(String ScoreCount) {
        this.ScoreCount = ScoreCount;
    }
}
