/*
 * Pairs an Id and a Name as Strings with plain accessors; both start null, and the setters store
 * whatever they receive unchanged.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LendTabListBeen {
    private String Id;
    private String Name;

    public final String getId() {
        return Id;
    }

    public final String getName() {
        return Name;
    }

    public final void setId(String id) {
        Id = id;
    }

    public final void setName(String name) {
        Name = name;
    }
}
