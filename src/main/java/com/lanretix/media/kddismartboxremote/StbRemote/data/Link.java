/*
 * Pair of a link name and a link destination, both stored exactly as passed to the constructor and
 * read back through getters, with no setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LinkInterface;

/**
 * リンクチャンネル
 */
public class Link implements LinkInterface {
    private static final long serialVersionUID = -3260754461053130759L;
    // リンク名
    private String mName;
    // リンク先
    private String mUrl;

    /**
     * コンストラクタ
     *
     * @param name
     *            リンク名
     * @param url
     *            リンク先
     */
    public Link(final String name, final String url) {
        // No null or format check is applied to either value.
        super();
        this.mName = name;
        this.mUrl = url;
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }
}
