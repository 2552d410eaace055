/*
 * Exposes the entered search word and its kana form to a view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface SearchInputMVInterface {

    String getSearchWord();
    String getSearchWordKana();

}
