/*
 * Controller side only reads the selected genre position.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * ModelControllerのInterfaceクラス<br>
 *
 *
 */
public interface PopupRecordGenreSelectMCInterface {

    int getSelectedGenrePosition();
}
