/*
 * Pairs a Score with a UserGlobalId, both Strings. The score is kept as text, so nothing here
 * parses it or checks its range.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class ConvertiableHttp {
    private String Score;
    private String UserGlobalId;

    public final String getScore() {
        return Score;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setScore(String score) {
        Score = score;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
