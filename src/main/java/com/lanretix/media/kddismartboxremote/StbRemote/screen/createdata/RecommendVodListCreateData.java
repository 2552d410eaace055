/*
 * Immutable, serializable holder for a recommended VOD list screen that carries the program, its
 * related VODs and an int next-page value, all fixed in the constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;

import java.io.Serializable;

public class RecommendVodListCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ProgramInterface mProgram;
    private final RelationVodsInterface mRelationVods;
    /**
     * Final like the other fields, so a different page value means building a new instance rather
     * than updating this one.
     */
    private final int mRelationVodNextPage;

    public RecommendVodListCreateData(ProgramInterface program, RelationVodsInterface relationVods, int relationVodNextPage) {
        this.mProgram = program;
        this.mRelationVods = relationVods;
        this.mRelationVodNextPage = relationVodNextPage;
    }

    public ProgramInterface getProgram() {
        return mProgram;
    }

    public RelationVodsInterface getRelationVods() {
        return mRelationVods;
    }

    public int getRelationVodNextPage() {
        return mRelationVodNextPage;
    }
}
